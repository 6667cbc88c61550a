/*
 * Stand-in for the login SDK's receiver of the login pages' results: turns the local
 * "com.ali.user.sdk.login.*" broadcasts of LoginBusiness/UserLoginActivity into the app-wide
 * LoginAction broadcasts (LoginController.sendBroadcast) that the app's listeners hear.
 */
package com.taobao.login4android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

public class AliuserActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        LoginController controller = LoginController.getInstance();
        if ("com.ali.user.sdk.login.SUCCESS".equals(action)) {
            if (Login.checkSessionValid()) {
                controller.sendBroadcast(LoginAction.NOTIFY_LOGIN_SUCCESS);
            } else {
                controller.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
            }
        } else if ("com.ali.user.sdk.login.FAIL".equals(action)) {
            controller.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
        } else if ("com.ali.user.sdk.login.CANCEL".equals(action)) {
            controller.sendBroadcast(LoginAction.NOTIFY_LOGIN_CANCEL);
        } else if ("NOTIFY_LOGIN_STATUS_RESET".equals(action)) {
            controller.clearLoginInfo();
        }
    }
}
