/*
 * Stand-in for the SPDY library's stream entry of a session: the stream's callback.
 */
package org.android.spdy;

public class SpdyStreamContext {
    public final Spdycb callBack;

    SpdyStreamContext(Spdycb callBack) {
        this.callBack = callBack;
    }
}
