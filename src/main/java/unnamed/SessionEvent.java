/*
 * Holds one dispatched session event: the session, the event type, and whichever ping, connect or
 * error fields apply to that type.
 */
package unnamed;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;

public class SessionEvent {
    /**
     * session
     */
    SpdySession session;
    /**
     * spdyPingRecvCallback参数
     */
    long pingId;
    /**
     * spdyPingRecvCallback参数
     */
    Object userData;
    /**
     * spdySessionConnectCB参数
     */
    SuperviseConnectInfo connectInfo;

    /**
     * 回调类型
     */
    EventType type;

    /**
     * Set only for session-failure events; for other types it keeps its default of 0.
     */
    int errorCode;

    public enum EventType {
        SPDYPINGRECVCALLBACK,
        SPDYSESSIONCONNECTCB,
        SPDYSESSIONFAILEDERROR
    }
}
