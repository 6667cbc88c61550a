package unnamed;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

import org.json.JSONObject;

/**
 * The bridge's user-track handler: "buttonClick" with {name} reports a click on the page's control
 * the way the app's own controls do (TMUserTrack.buttonClick). No name: HY_PARAM_ERR.
 */
public class WVHandlerTwo extends WVApiPlugin {
    public static final String NAME = "TMWVUserTrack";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"buttonClick".equals(action)) {
            return false;
        }
        String name = null;
        try {
            name = new JSONObject(params).optString("name", null);
        } catch (Exception e) {
            // answered below as a parameter error
        }
        if (TextUtils.isEmpty(name)) {
            callback.error(new WVResult("HY_PARAM_ERR"));
        } else {
            TMUserTrack.buttonClick(name);
            callback.success();
        }
        return true;
    }
}
