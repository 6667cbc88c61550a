/*
 * JS-bridge plugin that first gives each action to WVBase and handles "openWindow" itself when
 * WVBase does not. openWindow opens the given URL in the app's webview screen.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import com.tmall.mobile.pad.ui.webview.plugin.WVBase;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.navigator.NavigatorUtils;

import org.json.JSONObject;

import unnamed.ParamMap;

public class Base extends WVBase {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean handled = true;
        // The call counts as handled if WVBase took it or it is "openWindow". Any other action
        // returns false.
        if (!super.execute(action, params, callback)) {
            if ("openWindow".equals(action)) {
                openWindow(callback, params);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public void openWindow(WVCallBackContext callback, String params) {
        String url = null;
        try {
            // params must be JSON with a "url" string. A parse error or a missing key leaves url
            // null, which leads to the HY_PARAM_ERR branch.
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = NavigatorUtils.createIntent(mContext, "webview", ParamMap.of("url", url));
            mContext.startActivity(intent);
            WVResult result =  new WVResult();
            // The success result always carries these fixed os and version values.
            result.addData("os", "android");
            result.addData("version", "6.3.0");
            callback.success(result);
        } else {
            WVResult result = new WVResult();
            result.setResult("HY_PARAM_ERR");
            callback.error(result);
        }
    }
}
