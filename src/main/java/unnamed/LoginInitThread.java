/*
 * Initializes the user login SDK on a background thread. It registers the controller's action
 * receiver, runs the launch init with the app provider, and sets the Taobao app id. It then
 * registers the controller's filter caller to receive login results.
 */
package unnamed;

import android.util.Log;

import com.ali.user.mobile.app.common.init.LaunchInit;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;

public class LoginInitThread extends Thread {
    final LoginController controller;
    final DefaultTaobaoAppProvider provider;

    public LoginInitThread(LoginController controller, DefaultTaobaoAppProvider provider) {
        this.controller = controller;
        this.provider = provider;
    }

    public void run() {
        Log.v("LoginController", "start init AliuserSDK | isAliuserSDKInited:" + this.controller.isAliuserSDKInited.get());
        // The receiver is registered before LaunchInit runs, so it is already in place when init
        // starts.
        this.controller.registerAliuserActionReceiver();
        Log.v("LoginController", "init aliusersdk, appkey = " + this.provider.getAppkey());
        LaunchInit.init(this.provider);
        AppIdDef.setAppId(AppIdDef.AppIdIndex.TAOBAO_INDEX);
        // FilterLoginCaller is an inner class of the controller, hence the qualified new on the
        // controller instance.
        AliUserLogin.registOnLoginCaller(DataProviderFactory.getApplicationContext(), this.controller.new FilterLoginCaller());
        Log.d("LoginController", "end init AliuserSDK");
    }

}
