/*
 * Turns spdy session callbacks for ping receipt, connect and failure into SessionEvent objects and
 * fans each one out to every stream callback on that session. Only stream callbacks that implement
 * SessionCallback receive the events. On a session failure, the session is closed before the
 * streams are notified. The session close callback builds no event and does nothing.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SessionCb;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStreamContext;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;

public class SessionCallbackDispatcher implements SessionCb {

    @Override
    public void spdyPingRecvCallback(SpdySession session, long pingId, Object userCallBack) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdyPingRecvCallback]");
        // Carries the ping id and the user callback object so stream handlers can match the ping.
        SessionEvent event = new SessionEvent();
        event.session = session;
        event.pingId = pingId;
        event.userData = userCallBack;
        event.type = SessionEvent.EventType.SPDYPINGRECVCALLBACK;
        dispatchCallback(session, event);
    }

    @Override
    public void spdySessionCloseCallback(SpdySession session, Object userCallBack, SuperviseConnectInfo superviseConnectInfo) {

    }

    @Override
    public void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo superviseConnectInfo) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdySessionConnectCB]");
        // Carries the connect info for the stream handlers.
        SessionEvent event = new SessionEvent();
        event.session = session;
        event.connectInfo = superviseConnectInfo;
        event.type = SessionEvent.EventType.SPDYSESSIONCONNECTCB;
        dispatchCallback(session, event);
    }

    @Override
    public void spdySessionFailedError(SpdySession session, int errorId, Object userCallBack) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdySessionFailedError]");
        // The error id is copied into errorCode, and the failure type later triggers a session
        // close in dispatchCallback.
        SessionEvent event = new SessionEvent();
        event.session = session;
        event.errorCode = errorId;
        event.type = SessionEvent.EventType.SPDYSESSIONFAILEDERROR;
        dispatchCallback(session, event);
    }


    private void dispatchCallback(SpdySession session, SessionEvent event) {
        // Without a session there are no stream callbacks to reach, so the event is dropped with a
        // warning.
        if (session == null || event == null) {
            TBSdkLog.w("ASessionCallbackDispatcher", "[dispatcherCallBack] session is null.");
            return;
        }
        SpdyStreamContext[] cbs = null;
        cbs = session.getAllStreamCb();
        TBSdkLog.i("ASessionCallbackDispatcher", "[dispatcherCallBack] cb_size=" + (cbs == null ? 0 : cbs.length));

        // The session is closed before the streams are notified, so handlers see the failure after
        // the session is already closed. A close error is only logged.
        if (SessionEvent.EventType.SPDYSESSIONFAILEDERROR == event.type) {
            try {
                session.close();
            } catch (Throwable e) {
                TBSdkLog.w("ASessionCallbackDispatcher", "session colse() error", e);
            }
        }

        if (cbs != null) {
            for (int i = 0; i < cbs.length; ++i) {
                Spdycb cb = cbs[i].callBack;
                // Streams whose callbacks do not implement SessionCallback are skipped silently.
                if (cb != null && cb instanceof SessionCallback) {
                    ((SessionCallback) cb).onSessionCallback(event);
                }
            }
        } else {
            TBSdkLog.i("ASessionCallbackDispatcher", "cbs:" + cbs);
        }

    }


}
