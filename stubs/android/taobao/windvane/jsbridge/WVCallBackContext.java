/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVCallBackContext:
 * one bridge call's way back to the page. success/error evaluate, in the web view and on the main
 * thread,
 *     window.WindVane.onSuccess("<callbackId>", <result JSON>)   or
 *     window.WindVane.onFailure("<callbackId>", <result JSON>)
 * which the bridge script (WVJsBridge.SCRIPT) turns into the page's success or failure function.
 * A result given as text is passed as JSON when it is JSON, else as a JS string.
 */
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WVCallBackContext {

    public final WVWebView webview;
    public final String objectname;
    public final String methodname;
    private final String callbackId;

    public WVCallBackContext(WVWebView webview, String objectname, String methodname, String callbackId) {
        this.webview = webview;
        this.objectname = objectname;
        this.methodname = methodname;
        this.callbackId = callbackId;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        result.setResultIfAbsent(WVResult.SUCCESS);
        callback("onSuccess", result.toJsonString());
    }

    public void success(String result) {
        callback("onSuccess", result);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        result.setResultIfAbsent(WVResult.FAIL);
        callback("onFailure", result.toJsonString());
    }

    public void error(String result) {
        callback("onFailure", result);
    }

    private void callback(String function, String result) {
        if (webview == null) {
            return;
        }
        final String script = "window.WindVane&&window.WindVane." + function + "("
                + JSONObject.quote(callbackId != null ? callbackId : "") + "," + asJs(result) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webview.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String asJs(String result) {
        if (TextUtils.isEmpty(result)) {
            return "{}";
        }
        String text = result.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString();
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString();
            }
        } catch (Exception e) {
            // not JSON: passed as a string
        }
        return JSONObject.quote(result);
    }
}
