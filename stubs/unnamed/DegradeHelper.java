/*
 * Stand-in for the network SDK's degrade cache: which ip:port pairs have failed over SPDY (or
 * SPDY-SSL) and are sent over HTTP instead. A degrade saved as not recoverable lasts for the
 * process; one saved as recoverable (its HTTP retry succeeded) lasts RECOVER_AFTER_MS, after which
 * SPDY is tried again.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DegradeHelper {
    static final long RECOVER_AFTER_MS = 10 * 60 * 1000L;

    private static final Map<String, Long> spdyDegraded = new HashMap<String, Long>();
    private static final Map<String, Long> spdySslDegraded = new HashMap<String, Long>();

    public static synchronized void init() {
        spdyDegraded.clear();
        spdySslDegraded.clear();
    }

    public static String getDegradeKey(String ip, int port) {
        return ip + ":" + port;
    }

    public static synchronized void saveSpdyDegradeCache(String key, boolean canRecover) {
        spdyDegraded.put(key, canRecover ? System.currentTimeMillis() + RECOVER_AFTER_MS : Long.MAX_VALUE);
    }

    public static synchronized void saveSpdySslDegradeCache(String key, boolean canRecover) {
        spdySslDegraded.put(key, canRecover ? System.currentTimeMillis() + RECOVER_AFTER_MS : Long.MAX_VALUE);
    }

    public static synchronized boolean isSpdyNeedDegrade(URL url, boolean isSSL) {
        return isDegraded(spdyDegraded, url);
    }

    /** Only an SSL request has an SPDY-SSL session to give up. */
    public static synchronized boolean isSpdySslNeedDegrade(URL url, boolean isSSL) {
        return isSSL && isDegraded(spdySslDegraded, url);
    }

    private static boolean isDegraded(Map<String, Long> cache, URL url) {
        if (url == null) {
            return false;
        }
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        String key = getDegradeKey(url.getHost(), port);
        Long until = cache.get(key);
        if (until != null && until < System.currentTimeMillis()) {
            cache.remove(key);
            until = null;
        }
        return until != null;
    }
}
