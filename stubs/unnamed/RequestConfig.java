/*
 * Stand-in for the network SDK's per-request settings, made from the request the service got:
 * address (no HTTP-DNS answer, so the host stands for its IP and the IP URL is the URL itself),
 * method, headers, body, timeouts, redirects (at most MAX_REDIRECTS) and retries: isNeedRetry while
 * fewer retries were made than the budget, which starts at the request's retry time and which
 * countDownRetryTime lowers.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

public class RequestConfig {
    static final int MAX_REDIRECTS = 5;
    static final int CONNECT_TIMEOUT_MS = 10000;
    static final int READ_TIMEOUT_MS = 15000;
    static final String USER_AGENT = "ANet-Android";

    private URL origUrl;
    private boolean ipRequest = false;
    private final String method;
    private final List<Header> headers = new ArrayList<Header>();
    private final byte[] body;
    private final boolean followRedirects;
    private int currentRedirectTimes = 0;
    private int currentRetryTimes = 0;
    private int retryBudget;

    public RequestConfig(ParcelableRequest request) {
        origUrl = request.getURL();
        method = request.getMethod() != null ? request.getMethod() : "GET";
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
        }
        body = request.getBody();
        followRedirects = request.getFollowRedirects();
        retryBudget = request.getRetryTime();
    }

    public URL getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(URL url) {
        origUrl = url;
    }

    public URL getIpUrl() {
        return origUrl;
    }

    public boolean isIpRequest() {
        return ipRequest;
    }

    public void setIpRequest(boolean ipRequest) {
        this.ipRequest = ipRequest;
    }

    public String getHost() {
        return origUrl != null ? origUrl.getHost() : null;
    }

    public String getHostIp() {
        return getHost();
    }

    public int getIntPort() {
        return origUrl == null ? -1 : origUrl.getPort() != -1 ? origUrl.getPort() : origUrl.getDefaultPort();
    }

    public String getPort() {
        return String.valueOf(getIntPort());
    }

    public String getMethod() {
        return method;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public byte[] getRequestBody() {
        return body;
    }

    public void postData(OutputStream out) throws IOException {
        if (body != null) {
            out.write(body);
        }
    }

    public int getConnectTimeout() {
        return CONNECT_TIMEOUT_MS;
    }

    public int getReadTimeout() {
        return READ_TIMEOUT_MS;
    }

    public String getUserAgent() {
        return USER_AGENT;
    }

    public String getTbUa() {
        return USER_AGENT;
    }

    public String getAcceptencoding() {
        return "gzip";
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public int getCurrentRedirectTimes() {
        return currentRedirectTimes;
    }

    public void setCurrentRedirectTimes(int times) {
        currentRedirectTimes = times;
    }

    public int getMaxRedirectTime() {
        return MAX_REDIRECTS;
    }

    public int getCurrentRetryTimes() {
        return currentRetryTimes;
    }

    public void setCurrentRetryTimes(int times) {
        currentRetryTimes = times;
    }

    public boolean isNeedRetry() {
        return currentRetryTimes < retryBudget;
    }

    public void countDownRetryTime() {
        retryBudget--;
    }

    /** The SPDY version the request asks for (major 2 or 3). */
    public ProtocolVersion getProtocolVersion() {
        return new ProtocolVersion("SPDY", 3, 1);
    }

    /** Requests carry no SSL callback, so none asks for an SSL session. */
    public SslMode getSslMode() {
        return SslMode.NONE;
    }

    public Object getSslContext(SslCertificateCallback callback) {
        return null;
    }
}
