/*
 * Stand-in for the login SDK's facade (com.taobao.login4android.Login). It hands on to the login
 * SDK classes of the first commit: init sets up the SDK (LoginController.initAliuserSDK), login
 * tries the auto login and otherwise opens the login page through LoginController, logout goes
 * through LoginController.logout; the session itself is the SessionManager.
 */
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.session.SessionManager;

public class Login {

    public static SessionManager session;

    private static Context context;

    public static void init(Context appContext, String ttid, String version, int envType) {
        context = appContext.getApplicationContext();
        DefaultTaobaoAppProvider provider = new DefaultTaobaoAppProvider(ttid, version, envType);
        DataProviderFactory.setApplicationContext(context);
        DataProviderFactory.setDataProvider(provider);
        session = SessionManager.getInstance(context);
        LoginController.getInstance().isAliuserSDKInited.set(false);
        LoginController.getInstance().initAliuserSDK(provider);
    }

    public static boolean checkSessionValid() {
        return session != null && session.checkSessionValid();
    }

    /** Tries the auto login with the stored token off the main thread; without one the login page opens. */
    public static void login(final boolean showToast) {
        login(showToast, null);
    }

    public static void login(final boolean showToast, Bundle options) {
        if (context == null) {
            return;
        }
        final Bundle extras = options != null ? options : new Bundle();
        new Thread("login") {
            @Override
            public void run() {
                LoginController.getInstance().autoLogin(true, extras);
            }
        }.start();
    }

    public static void logout() {
        if (context == null) {
            return;
        }
        LoginController.getInstance().logout();
    }

    public static void refreshCookies() {
        if (context != null && checkSessionValid()) {
            LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis());
            LoginController.getInstance().sendBroadcast(LoginAction.NOTIFY_REFRESH_COOKIES);
        }
    }

    public static String getNick() {
        return session != null ? session.getNick() : null;
    }

    public static String getUserId() {
        return session != null ? session.getUserId() : null;
    }

    public static String getSid() {
        return checkSessionValid() ? session.getSid() : null;
    }

    public static String getEcode() {
        return session != null ? session.getEcode() : null;
    }

    public static String getHeadPicLink() {
        return session != null ? session.getHeadPicLink() : null;
    }

    public static String getLoginToken() {
        return session != null ? session.getLoginToken() : null;
    }
}
