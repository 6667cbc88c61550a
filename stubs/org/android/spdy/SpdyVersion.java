/*
 * Stand-in for the SPDY library's protocol versions (org.android.spdy).
 */
package org.android.spdy;

public enum SpdyVersion {
    SPDY2, SPDY3
}
