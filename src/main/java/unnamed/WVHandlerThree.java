package unnamed;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.navigator.TMUrlFilter;

import org.json.JSONObject;

/**
 * The bridge's navigator handler: "open" with {url} opens the page the app's router finds for it
 * (an item, shop, search, cart or tmall:// address opens its own screen; any other address a web
 * page). No url: HY_PARAM_ERR.
 */
public class WVHandlerThree extends WVApiPlugin {
    public static final String NAME = "TMWVNavigator";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"open".equals(action)) {
            return false;
        }
        String url = null;
        try {
            url = new JSONObject(params).optString("url", null);
        } catch (Exception e) {
            // answered below as a parameter error
        }
        if (TextUtils.isEmpty(url)) {
            callback.error(new WVResult("HY_PARAM_ERR"));
            return true;
        }
        Intent intent = TMUrlFilter.filter(mContext, url);
        if (intent == null) {
            intent = NavigatorUtils.createIntent(mContext, "webview", ParamMap.of("url", url));
        }
        mContext.startActivity(intent);
        callback.success();
        return true;
    }
}
