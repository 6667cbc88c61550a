/*
 * Stand-in for the SPDY library's stream priorities.
 */
package org.android.spdy;

public enum RequestPriority {
    DEFAULT_PRIORITY
}
