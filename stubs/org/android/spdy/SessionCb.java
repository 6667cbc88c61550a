/*
 * Stand-in for the SPDY library's session callbacks: connected, ping answered, failed, closed.
 */
package org.android.spdy;

public interface SessionCb {
    void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo info);

    void spdyPingRecvCallback(SpdySession session, long pingId, Object userData);

    void spdySessionFailedError(SpdySession session, int error, Object userData);

    void spdySessionCloseCallback(SpdySession session, Object userData, SuperviseConnectInfo info);
}
