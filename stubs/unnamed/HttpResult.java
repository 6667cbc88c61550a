/*
 * Stand-in for the network SDK's outcome of one HTTP attempt (ConnectionHelper.connect): status or
 * negative code, header fields, body, and whether HttpTask is to follow a redirect, retry, or
 * retry by domain after an IP failed.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class HttpResult {
    private int httpCode;
    private byte[] out;
    private Map<String, List<String>> header;
    private boolean needRetry;
    private boolean needRedirect;
    private boolean forceRetry;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public byte[] getOut() {
        return out;
    }

    public void setOut(byte[] out) {
        this.out = out;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }

    public void setHeader(Map<String, List<String>> header) {
        this.header = header;
    }

    public boolean getNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    public boolean isNeedRedirect() {
        return needRedirect;
    }

    public void setNeedRedirect(boolean needRedirect) {
        this.needRedirect = needRedirect;
    }

    public boolean isForceRetry() {
        return forceRetry;
    }

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }
}
