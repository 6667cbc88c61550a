/*
 * Per-business-id state kept between request and response: headers to resend, timing stamps, a
 * retry count, a gzip preference, the request config and a session string. Every timing string
 * starts as "-1", which buildHeaders treats as unset. setStamp shifts the current stamp into
 * lastStamp, so lastStamp only holds a real value after the second call.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RequestSession2 {
    private Header[] headers;
    private String lastStamp;
    private String stamp;
    private String startTime;
    private String middleStamp;
    private String endTime;
    private String lastRecord;
    private int attempts;
    private boolean gzipEnabled;
    private RequestConfig2 request;
    private String extraInfo;

    public RequestSession2() {
        this.lastStamp = "-1";
        this.stamp = "-1";
        this.startTime = "-1";
        this.middleStamp = "-1";
        this.endTime = "-1";
        this.lastRecord = "-1";
        this.attempts = 0;
        // Gzip starts enabled; parseResponse overwrites it after each successful response.
        this.gzipEnabled = true;
        this.extraInfo = "";
    }

    public int getAttempts() {
        return this.attempts;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public RequestConfig2 getRequest() {
        return this.request;
    }

    public void incrementAttempts() {
        ++this.attempts;
    }

    public boolean isGzipEnabled() {
        return this.gzipEnabled;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setExtraInfo(final String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGzipEnabled(final boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    /**
     * A null array is ignored, so earlier headers such as Msp-Param stay in place.
     */
    public void setHeaders(final Header[] headers) {
        if (headers != null) {
            this.headers = headers;
        }
    }

    public void setLastRecord(final String lastRecord) {
        this.lastRecord = lastRecord;
    }

    public void setMiddleStamp(final String middleStamp) {
        this.middleStamp = middleStamp;
    }

    /**
     * Replaces any existing headers with the single Msp-Param header.
     */
    public void setMspParam(final String value) {
        this.headers = new Header[]{new BasicHeader("Msp-Param", value)};
    }

    /**
     * Example: on a new session, setStamp("100") leaves lastStamp "-1" and stamp "100"; a later
     * setStamp("200") makes lastStamp "100".
     */
    public void setStamp(final String stamp) {
        this.lastStamp = this.stamp;
        this.stamp = stamp;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setRequest(final RequestConfig2 request) {
        this.request = request;
    }

    public String getLastStamp() {
        return this.lastStamp;
    }

    public String getLastRecord() {
        return this.lastRecord;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMiddleStamp() {
        return this.middleStamp;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public Header[] getHeaders() {
        return this.headers;
    }
}
