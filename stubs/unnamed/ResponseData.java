/*
 * Stand-in for the maker's network SDK (ANet) response: what HttpNetwork, which does the work on
 * java.net.HttpURLConnection, got back.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseData implements anetwork.channel.Response {
    private int statusCode;
    private String desc;
    private byte[] bytedata = new byte[0];
    private Map<String, List<String>> connHeadFields = Collections.emptyMap();

    public ResponseData() {
    }

    public ResponseData(int statusCode, String desc, byte[] bytedata,
                        Map<String, List<String>> connHeadFields) {
        this.statusCode = statusCode;
        this.desc = desc;
        this.bytedata = bytedata;
        this.connHeadFields = connHeadFields;
    }

    /** The HTTP status, or a negative code (HttpNetwork.ERROR_*) when no reply came. */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The HTTP reason phrase, or the failure's message. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The whole body; empty, never null, when there was none. */
    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    /** Header names in canonical case (Content-Type); the status line is not among them. */
    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    public void setConnHeadFields(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }
}
