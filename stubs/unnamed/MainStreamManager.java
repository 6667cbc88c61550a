/*
 * Stand-in for the SPDY engine's main-stream keeper (one long-lived session per host, kept open
 * while the app is in the foreground so that requests find a connected session). The SPDY
 * stand-in keeps no session alive between requests, so there is no main stream to find: asking
 * for one is logged and getMainStreamSession answers null.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;

public class MainStreamManager {
    public static SpdySession getMainStreamSession(String host) {
        return null;
    }

    public static void createMainStream(String host) {
        TBSdkLog.i("ANet.MainStreamManager", "[createMainStream] no long-lived session for " + host);
    }

    public static void onRequest(SpdySession session) {
    }
}
