/*
 * Holds one reply to a JavaScript call: the callback context to answer, a success flag and a JSON
 * payload that toString serializes. The bridge fills it with addData or setData, and the plugin
 * picks success or error from isSuccess.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BridgeResult {

    private WVCallBackContext jsContext = null;
    private boolean success = false;
    /**
     * Starts as an empty object so addData works without a prior setData.
     */
    private JSONObject data = new JSONObject();
    /**
     * When set, this text is sent back instead of the JSON object.
     */
    private String dataString = null;

    public BridgeResult() {
    }

    public BridgeResult(WVCallBackContext jsContext) {
        this.jsContext = jsContext;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public void setData(JSONObject data) {
        // A null argument keeps the current object, so the payload never becomes null.
        if (data != null) {
            this.data = data;
        }
    }

    public void addData(String key, String value) {
        // A pair with a null key or a null value is skipped rather than stored.
        if (!(key == null || value == null)) {
            try {
                this.data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void addData(String key, JSONArray array) {
        if (key != null && array != null) {
            try {
                this.data.put(key, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WVCallBackContext getJsContext() {
        return this.jsContext;
    }

    public String toString() {
        // A result with no data and no dataString prints as {}.
        return dataString != null ? dataString : data.toString();
    }
}
