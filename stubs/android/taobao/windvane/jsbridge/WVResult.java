/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVResult: the
 * JSON object a plugin answers with. "ret" holds the result code (HY_SUCCESS, HY_FAILED,
 * HY_PARAM_ERR ...); addData adds the other members.
 */
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_HANDLER = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";

    private final JSONObject data = new JSONObject();
    private String ret;

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public void addData(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // a null key is left out
        }
    }

    /** Sets ret to the given code unless the plugin set one. */
    void setResultIfAbsent(String code) {
        if (ret == null) {
            ret = code;
        }
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", ret != null ? ret : SUCCESS);
            return json.toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + FAIL + "\"}";
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
