/*
 * Login task that, when run, starts the controller's SDK login with the application context rather
 * than any caller's context.
 */
package unnamed;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginTask;

public class SdkLoginTask extends LoginTask {

    final LoginController controller;

    public SdkLoginTask(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void excuteTask() {
        this.controller.sdkLogin(DataProviderFactory.getApplicationContext());
    }
}
