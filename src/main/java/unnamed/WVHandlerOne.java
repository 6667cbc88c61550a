package unnamed;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.tmall.mobile.pad.common.login.TMLoginProxy;

/**
 * The bridge's login handler. "isLogin" answers isLogin ("true"/"false") and, when signed in,
 * nick; "login" starts the login and answers at once (the page is reloaded with the new session
 * when it shows again).
 */
public class WVHandlerOne extends WVApiPlugin {
    public static final String NAME = "TMWVLogin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("isLogin".equals(action)) {
            WVResult result = new WVResult();
            boolean valid = TMLoginProxy.isSessionValid();
            result.addData("isLogin", String.valueOf(valid));
            if (valid) {
                result.addData("nick", TMLoginProxy.getNick());
            }
            callback.success(result);
            return true;
        } else if ("login".equals(action)) {
            TMLoginProxy.login(true);
            callback.success();
            return true;
        }
        return false;
    }
}
