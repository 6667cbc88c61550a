/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.MtopResponse: the gateway's answer to one call.
 * The body is the JSON {"api":..,"v":..,"ret":["CODE::message"],"data":{..}}; parseJsonByte
 * splits it into api, v, retCode, retMsg and the data object. Calls that get no HTTP answer carry
 * the code ANDROID_SYS_NETWORK_ERROR.
 */
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.MtopStatistics;

public class MtopResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String NETWORK_ERROR_MSG = "网络错误";
    public static final String JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    public static final String JSONDATA_PARSE_ERROR_MSG = "数据解析错误";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private Map<String, List<String>> headerFields;
    private int responseCode;
    private MtopStatistics mtopStat;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /**
     * Fills api, v, retCode, retMsg and the data object from bytedata. A body that is not
     * the gateway's JSON gives the code ANDROID_SYS_JSONDATA_PARSE_ERROR.
     */
    public void parseJsonByte() {
        if (bytedata == null || bytedata.length == 0) {
            retCode = JSONDATA_PARSE_ERROR;
            retMsg = JSONDATA_PARSE_ERROR_MSG;
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(bytedata, "UTF-8"));
            if (json.has("api")) {
                api = json.optString("api");
            }
            if (json.has("v")) {
                v = json.optString("v");
            }
            JSONArray retArray = json.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                String first = retArray.optString(0);
                int split = first.indexOf("::");
                if (split >= 0) {
                    retCode = first.substring(0, split);
                    retMsg = first.substring(split + 2);
                } else {
                    retCode = first;
                    retMsg = "";
                }
            } else {
                retCode = JSONDATA_PARSE_ERROR;
                retMsg = JSONDATA_PARSE_ERROR_MSG;
            }
            dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            retCode = JSONDATA_PARSE_ERROR;
            retMsg = JSONDATA_PARSE_ERROR_MSG;
        }
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The call's timing and network statistics (the network SDK's), null before it was sent. */
    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }

    public boolean isApiSuccess() {
        return retCode != null && retCode.startsWith(SUCCESS);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    /** True when the call got no HTTP answer. */
    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode);
    }

    /** True for the gateway's FAIL_SYS codes and for the client's own ANDROID_SYS failures. */
    public boolean isSystemError() {
        return retCode != null && (retCode.startsWith("FAIL_SYS") || retCode.startsWith("ANDROID_SYS"));
    }

    @Override
    public String toString() {
        String body = null;
        if (bytedata != null) {
            try {
                body = new String(bytedata, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                body = null;
            }
        }
        return "MtopResponse [api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + ", headerFields=" + headerFields + ", bytedata=" + body + "]";
    }
}
