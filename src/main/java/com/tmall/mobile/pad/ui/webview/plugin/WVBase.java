/*
 * Serves calls from a web page's JavaScript bridge. The only action it handles is "nativeBack",
 * which closes the hosting Activity and reports success, or reports an error when the plugin's
 * context is not an Activity.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

@SuppressWarnings("unused")
public class WVBase extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean res = false;
        switch (action) {
            case "nativeBack":
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                    callbackContext.success();
                } else {
                    callbackContext.error();
                }
                // True means "handled" and is returned even when error was reported; any other
                // action falls to default and returns false.
                res = true;
                break;
            default:
                break;
        }
        return res;
    }
}
