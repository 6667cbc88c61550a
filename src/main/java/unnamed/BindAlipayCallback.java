/*
 * Turns the outcome of the Alipay bind flow into a login broadcast through the controller, so
 * listeners hear whether binding succeeded or failed. The bundle passed to either callback is not
 * read.
 */
package unnamed;

import android.os.Bundle;

import com.ali.user.mobile.account.bind.OnBindCaller;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.login.LoginController;

public class BindAlipayCallback implements OnBindCaller {

    final LoginController controller;

    public BindAlipayCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onBindSuccess(Bundle bundle) {
        controller.sendBroadcast(LoginAction.BIND_ALIPAY_SUCCESS);
    }

    @Override
    public void onBindError(Bundle bundle) {
        controller.sendBroadcast(LoginAction.BIND_ALIPAY_FAILED);
    }
}
