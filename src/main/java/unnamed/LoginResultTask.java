/*
 * Handles a login response: in the background it parses the JSON data and passes the fields to the
 * controller's onLoginSuccess. After that step finishes, it calls the filter caller's pre-finish
 * step with the same response and finish caller.
 */
package unnamed;

import android.util.Log;

import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.login.AliUserResponseData;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

public class LoginResultTask extends LoginAsyncTask {

    final LoginController.FilterLoginCaller owner;
    final LoginResponse response;
    final AbsNotifyFinishCaller finishCaller;

    public LoginResultTask(LoginController.FilterLoginCaller owner, LoginResponse loginResponse,
            AbsNotifyFinishCaller finishCaller) {
        this.owner = owner;
        this.response = loginResponse;
        this.finishCaller = finishCaller;
    }

    @Override
    public Object excuteTask(Object[] args) {
        // Raw-typed entry point from LoginAsyncTask, forwarded to the typed version below.
        return excuteTask((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLogin((Void) result);
    }

    public Void excuteTask(Void... args) {
        // A null response or missing data skips the success call, but finishLogin still runs
        // afterwards.
        if (this.response != null && this.response.data != null) {
            Log.i("LoginAsyncTask", "AliuserSDK response received");
            // fastjson maps the data string onto AliUserResponseData by field name.
            AliUserResponseData aliUserResponseData = JSON.parseObject(this.response.data, AliUserResponseData.class);
            // The parsed fields go to the controller singleton rather than to the owner caller.
            LoginController.getInstance().onLoginSuccess(aliUserResponseData.sid, aliUserResponseData.ecode,
                    aliUserResponseData.nick, aliUserResponseData.userId, aliUserResponseData.headPicLink,
                    aliUserResponseData.autoLoginToken, aliUserResponseData.ssoToken,
                    aliUserResponseData.cookies, aliUserResponseData.extendAttribute,
                    aliUserResponseData.expires, aliUserResponseData.loginTime);
        }
        return null;
    }

    protected void finishLogin(Void result) {
        // Runs after excuteTask, so the controller has recorded the login before the caller
        // finishes.
        this.owner.superPreFinishLogin(this.response, this.finishCaller);
    }
}
