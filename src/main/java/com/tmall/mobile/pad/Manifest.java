/*
 * Holds only an empty nested permission class, so no permission constants are declared.
 */
package com.tmall.mobile.pad;

public final class Manifest {
    public final static class permission {
    }
}
