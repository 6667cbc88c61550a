/*
 * Stand-in for the SPDY library's stream callbacks: its session connected, ping answered or failed,
 * its body sent, its response headers (":status" among them, names in lower case), each body chunk
 * (fin on the last), the end of the body, and the stream closed with its status and statistics.
 */
package org.android.spdy;

import java.util.List;
import java.util.Map;

public interface Spdycb {
    void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo info);

    void spdyPingRecvCallback(SpdySession session, long pingId, Object userData);

    void spdySessionFailedError(SpdySession session, int error, Object userData);

    void spdyDataSendCallback(SpdySession session, boolean fin, long streamId, int length, Object userData);

    void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> headers, Object userData);

    void spdyDataChunkRecvCB(SpdySession session, boolean fin, long streamId, byte[] data, int length, Object userData);

    void spdyRequestRecvCallback(SpdySession session, long streamId, Object userData);

    void spdyDataRecvCallback(SpdySession session, boolean fin, long streamId, int length, Object userData);

    void spdyStreamCloseCallback(SpdySession session, long streamId, SpdyStatusCode status, Object userData, SuperviseData data);
}
