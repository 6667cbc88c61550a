/*
 * Stand-in for the SPDY library's session kinds: the network a session is tuned for (none, 2G, 3G).
 */
package org.android.spdy;

public enum SpdySessionKind {
    NONE_SESSION, TWO_G_SESSION, THREE_G_SESSION
}
