/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVApiPlugin: the
 * base of a JS bridge plugin. A web view makes the plugin registered under a name
 * (WVPluginManager) when a page first calls that name, initializes it with the web view's context
 * (the hosting activity) and hands it each call: execute(action, params, callback) on the main
 * thread. execute returns false for an action it does not have; the page then gets HY_NO_HANDLER.
 * mContext is public: the app's plugins hand it to helper classes of their own
 * (AlarmTimeDialogTask).
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;

public abstract class WVApiPlugin {

    public Context mContext;
    protected WVWebView mWebView;

    public void initialize(Context context, WVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /** params: the page's parameters as JSON text; the answer goes through callback. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
