/*
 * Submits requests through SpdyAgent instances cached per protocol major version and SSL mode.
 * send first makes sure a main stream session exists for the original host while the app is in the
 * foreground, then calls sendSocket. sendSocket builds a SpdyRequest from RequestConfig and either
 * submits it on an existing session from the agent or lets the agent open a new one, then records
 * the session on the result. sessionKind is static state shared by all agents: upNetWorkType
 * changes it from the network status and pushes it to every cached agent, and newly created agents
 * take its current value. A read/write lock guards the agent map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.RequestPriority;
import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyDataProvider;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyVersion;

public class SpdyEngine {
    /**
     * Keyed by the major version followed by the SSL mode's string form, e.g. "3" plus the mode,
     * so each version/mode pair gets one agent.
     */
    private static Map<String, SpdyAgent> agents = new HashMap<String, SpdyAgent>();

    /**
     * Stays NONE_SESSION until upNetWorkType maps a known network type.
     */
    private static SpdySessionKind sessionKind = SpdySessionKind.NONE_SESSION;

    private static ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static Lock readLock = rwLock.readLock();
    private static Lock writeLock = rwLock.writeLock();

    public static AsyncResult send(RequestConfig requestConfig,  AsyncResult result) {
        // In the background no main stream is created, but the request is still sent.
        if (!ConfigStore3.isAppBackground()) {
            if (MainStreamManager.getMainStreamSession(requestConfig.getOrigUrl().getHost()) == null) {
                MainStreamManager.createMainStream(requestConfig.getOrigUrl().getHost());
            } else {
                TBSdkLog.i("ANet.AEngine", "main stream has created");
            }
        } else {
            TBSdkLog.i("ANet.AEngine", "app is background");
        }

        return sendSocket(requestConfig, result);
    }

    public static AsyncResult sendSocket(RequestConfig requestConfig, AsyncResult result) {
        SpdyAgent agent = getAgent(requestConfig);
        // The IP URL text, or an empty string, is passed to the session with the request and is
        // also what the log prints as the URL.
        String anetSeq = requestConfig.getIpUrl() == null ? "" : requestConfig.getIpUrl().toString();
        // Any method other than POST, in any case, is sent as GET; for example "put" becomes GET.
        String method = normalizeMethod(requestConfig.getMethod());
        SpdyRequest request = new SpdyRequest(requestConfig.getIpUrl(), method, RequestPriority.DEFAULT_PRIORITY, requestConfig.getReadTimeout(), requestConfig.getConnectTimeout());
        request.addHeaders(HeaderUtils.toMap(requestConfig.getHeaders()));
        byte[] data = requestConfig.getRequestBody();
        SpdyDataProvider dataProvider = new SpdyDataProvider(data);
        SpdySession session = null;
        try {
            // Set before the session lookup, so the connect callback's elapsed time is measured
            // from this point.
            result.startTime = System.currentTimeMillis();
            // 获取session
            session = agent.getSession(request);
            // start notifies the listener and schedules the 20-second timeout before submission,
            // so a submission that never answers is still timed out.
            result.start();

            if (session != null) {// 可使用
                // An existing session carries the request, and the result receives its stream
                // callbacks.
                session.submitRequest(request, dataProvider, anetSeq, result);
            } else {// 需要建立连接
                SessionCallbackDispatcher dispatcher = new SessionCallbackDispatcher();
                // No usable session: the agent connects, session events go through the dispatcher,
                // and the new session is returned.
                session = agent.submitRequest(request, dataProvider, null, anetSeq, result, dispatcher, requestConfig.getSslContext(result));
            }
        } catch (Throwable e) {
            // Failures are only logged and reported; the result is still returned to the caller
            // with whatever session was obtained.
            TBSdkLog.w("ANet.AEngine", "SpdyEngine.submitRequest() error ", e);
            UserTrack.commit("Page_Net_Exception", 65114, 221, "", requestConfig.getHost(), ExceptionStackUtil.getStackMap("SpdyEngine.submitRequest() error.", e));
        }
        // Recorded even when null, so the result always reflects this attempt.
        result.setSession(session);

        SpdySession mainSession = MainStreamManager.getMainStreamSession(requestConfig.getOrigUrl().getHost());
        if (null != mainSession) {
            // Each request sent while a main stream exists for the host is reported to the main
            // stream manager.
            MainStreamManager.onRequest(mainSession);
        }
        if (TBSdkLog.isPrintLog()) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("*********************************").append("\n");
                builder.append("REQUEST_URL:" + anetSeq).append("\n");
                builder.append("REQUEST_CONNECTTIMEOUT:" + requestConfig.getConnectTimeout()).append("\n");
                builder.append("REQUEST_READTIMEOUT:" + requestConfig.getReadTimeout()).append("\n");
                builder.append("REQUEST_METHOD:" + method).append("\n");
                builder.append("REQUEST_HEADER:" + HeaderUtils.toMap(requestConfig.getHeaders())).append("\n");
                // The body is printed as text in the platform default charset.
                builder.append("REQUEST_BODY:" + (data == null ? "" : new String(data))).append("\n");
                builder.append("REQUEST_SSLMODE:" + requestConfig.getSslMode()).append("\n");
                builder.append("[send socket] FINISH THREAD NAME: " + Thread.currentThread().getName() + " session :" + session).append("\n");
                builder.append("*********************************").toString();
                TBSdkLog.i("ANet.AEngine", builder.toString());
            } catch (Throwable e) {
                // ignore
            }
        }
        return result;
    }

    public static void upNetWorkType(NetworkStatusMonitor.NetworkStatus status) {
        // A status that matches none of these cases leaves the previous session kind in place,
        // though it is still pushed to the agents.
        switch (status) {
            case NONE:
            case NO:
                sessionKind = SpdySessionKind.NONE_SESSION;
                break;
            case GPRS:
            case CDMA:
            case EDGE:
                sessionKind = SpdySessionKind.TWO_G_SESSION;
                break;
            case G3:
            case G4:
                sessionKind = SpdySessionKind.THREE_G_SESSION;
                break;
            default:
                break;
        }
        // The read lock is enough because only the agents are changed, not the map.
        readLock.lock();
        try {
            for (SpdyAgent agent : agents.values()) {
                agent.setSessionKind(sessionKind);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Double-checked lookup: a read-locked check first, then a recheck under the write lock so two
     * threads cannot create two agents for one key. A failed creation caches nothing and returns
     * null, so the next call tries again.
     */
    private static SpdyAgent getAgent(RequestConfig requestConfig) {
        int version = requestConfig.getProtocolVersion().getMajor();
        SpdyAgent agent = null;
        String key = String.valueOf(version) + requestConfig.getSslMode();
        readLock.lock();
        try {
            if (agents.containsKey(key)) {
                agent = agents.get(key);
            }
        } finally {
            readLock.unlock();
        }
        if (agent == null) {
            writeLock.lock();
            try {
                agent = agents.get(key);
                if (agent == null) {
                    try {
                        agent = SpdyAgent.getInstance(toSpdyVersion(version), sessionKind);
                        agents.put(key, agent);
                    } catch (Throwable e) {
                        TBSdkLog.w("ANet.AEngine", "new agent failed", e);
                    }
                }
            } finally {
                writeLock.unlock();
            }
        }
        return agent;
    }

    private static SpdyVersion toSpdyVersion(int version) {
        // Any version other than 2, e.g. 1 or 3, maps to SPDY3.
        return version == 2 ? SpdyVersion.SPDY2 : SpdyVersion.SPDY3;
    }

    private static String normalizeMethod(String method) {
        return "POST".equalsIgnoreCase(method) ? "POST" : "GET";
    }
}
