/*
 * Stand-in for the SPDY library's request: URL, method, priority, timeouts and headers of one
 * stream.
 */
package org.android.spdy;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpdyRequest {
    final URL url;
    final String method;
    final int readTimeout;
    final int connectTimeout;
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    public SpdyRequest(URL url, String method, RequestPriority priority, int readTimeout, int connectTimeout) {
        this.url = url;
        this.method = method;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public void addHeaders(Map<String, String> more) {
        headers.putAll(more);
    }

    /** The session a request goes on: scheme, host and port. */
    String authority() {
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        return url.getProtocol() + "://" + url.getHost() + ":" + port;
    }
}
