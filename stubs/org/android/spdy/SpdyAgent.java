/*
 * Stand-in for the SPDY library's agent (org.android.spdy.SpdyAgent), whose native engine is not
 * to be had: one agent per protocol version keeps a session per host and port, and a session
 * carries each stream as one exchange over HttpURLConnection (see SpdySession), so requests reach
 * the same server over HTTP. The session kind (the network it is tuned for) is only kept.
 */
package org.android.spdy;

import java.util.HashMap;
import java.util.Map;

public class SpdyAgent {
    private static final Map<SpdyVersion, SpdyAgent> agents = new HashMap<SpdyVersion, SpdyAgent>();

    private final Map<String, SpdySession> sessions = new HashMap<String, SpdySession>();
    private volatile SpdySessionKind sessionKind;

    private SpdyAgent(SpdySessionKind kind) {
        sessionKind = kind;
    }

    public static synchronized SpdyAgent getInstance(SpdyVersion version, SpdySessionKind kind) {
        SpdyAgent agent = agents.get(version);
        if (agent == null) {
            agent = new SpdyAgent(kind);
            agents.put(version, agent);
        }
        return agent;
    }

    public void setSessionKind(SpdySessionKind kind) {
        sessionKind = kind;
    }

    /** The open session to the request's host and port, or null. */
    public synchronized SpdySession getSession(SpdyRequest request) {
        return sessions.get(request.authority());
    }

    /** Opens a session to the request's host and port and submits the request as its first stream. */
    public SpdySession submitRequest(SpdyRequest request, SpdyDataProvider data, Object sessionUserData,
                                     Object streamUserData, Spdycb callback, SessionCb sessionCallback, Object sslContext) {
        SpdySession session = new SpdySession(this, request.authority(), sessionCallback, sessionUserData);
        synchronized (this) {
            sessions.put(request.authority(), session);
        }
        session.submitRequest(request, data, streamUserData, callback);
        return session;
    }

    synchronized void remove(SpdySession session) {
        if (sessions.get(session.authority) == session) {
            sessions.remove(session.authority);
        }
    }
}
