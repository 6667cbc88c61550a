/*
 * JS-bridge plugin whose only action, "nativeBack", finishes the hosting Activity and reports
 * success. When the plugin context is not an Activity it reports an error. Any other action
 * returns false, meaning unhandled.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVNative extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean handled = true;
        switch (action) {
            case "nativeBack":
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                    callback.success();
                } else {
                    callback.error();
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
