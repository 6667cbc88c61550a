/*
 * Receives login-progress broadcasts and turns the step named in each intent into a call on the
 * LoginBizNotifier given at construction. Only the NOTIFYBIZ action is handled. Its currentStep
 * extra selects pre, post, fail or cancel handling, and any other step is ignored.
 */
package com.ali.user.mobile.common.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LoginResponse;

public final class AliUserLoginResultReceiver extends BroadcastReceiver {
    
    private LoginBizNotifier mLoginBizNotifier;
    
    public AliUserLoginResultReceiver(LoginBizNotifier loginBizNotifier) {
        mLoginBizNotifier = loginBizNotifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ali.user.login.biz.NOTIFYBIZ".equals(intent.getAction())) {
            String step = intent.getStringExtra("currentStep");
            // The response is read before the step is checked, but only the pre and post steps
            // pass it on. It is null if the sender left the extra out.
            LoginResponse loginResponse = (LoginResponse) intent.getSerializableExtra("loginRes");
            if ("loginPre".equals(step)) {
                // 回调业务方前置步骤
                mLoginBizNotifier.preNotify(loginResponse);
            } else if ("loginPost".equals(step)) {
                // 回调业务方后置步骤
                mLoginBizNotifier.postNotify(loginResponse);
            } else if ("loginFail".equals(step)) {
                // 回调业务方失败的逻辑
                mLoginBizNotifier.failNotify();
            } else if ("loginCancel".equals(step)) {
                // 回调用户取消
                mLoginBizNotifier.cancelNotify();
            }
        }
    }

}
