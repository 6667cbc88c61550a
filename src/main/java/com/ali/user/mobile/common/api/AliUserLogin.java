package com.ali.user.mobile.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.account.bind.BindParam;
import com.ali.user.mobile.account.bind.OnBindCaller;
import com.ali.user.mobile.login.OnLoginCaller;
import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity_;

/**
 * Entry of the account login component: holds the host app's appearance settings for the login
 * pages, registers the host's login caller (its steps arrive as NOTIFYBIZ broadcasts, see
 * AliUserLoginResultReceiver) and opens the login and register pages.
 */
public class AliUserLogin {

    private static LoginApprearanceExtensions appearanceExtensions = new LoginApprearanceExtensions();
    private static AliUserLoginResultReceiver resultReceiver;

    /** The caller's referer JSON, handed to the login pages. */
    public String apiRefererJson;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appearanceExtensions = extensions != null ? extensions : new LoginApprearanceExtensions();
    }

    public static LoginApprearanceExtensions getAppreanceExtentions() {
        return appearanceExtensions;
    }

    /** Only the last registered caller hears the login steps. */
    public static synchronized void registOnLoginCaller(Context context, OnLoginCaller caller) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        if (resultReceiver != null) {
            manager.unregisterReceiver(resultReceiver);
        }
        resultReceiver = new AliUserLoginResultReceiver(new LoginBizNotifier(context.getApplicationContext(), caller));
        manager.registerReceiver(resultReceiver, new IntentFilter("com.ali.user.login.biz.NOTIFYBIZ"));
    }

    /** Opens the login page. */
    public void setupLogn(Context context) {
        openLoginPage(context);
    }

    public void openLoginPage(Context context) {
        Intent intent = new Intent(context, UserLoginActivity_.class);
        if (apiRefererJson != null) {
            intent.putExtra("apiReferer", apiRefererJson);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openRegisterPage(Context context, Bundle extras) {
        Intent intent = new Intent(context, AliUserRegisterActivity_.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Binding an Alipay account is not offered by the login server: it always reports an error. */
    public void bind(Context context, BindParam param, OnBindCaller caller) {
        Bundle result = new Bundle();
        result.putString("bizSence", param != null ? param.bizSence : null);
        caller.onBindError(result);
    }
}
