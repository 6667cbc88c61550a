/*
 * Stand-in for the login SDK's facade. It keeps the signed-in session (nick, user id, sid) and
 * broadcasts the login events that the app listens for. The login pages that fill the session
 * come with the login SDK's own classes.
 */
package com.taobao.login4android;

import android.content.Context;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class Login {

    private static Context context;
    private static String nick;
    private static String userId;
    private static String sid;
    private static String ecode;
    private static String headPicLink;

    public static void init(Context appContext, String ttid, String version, int envType) {
        context = appContext.getApplicationContext();
    }

    public static boolean checkSessionValid() {
        return sid != null;
    }

    public static void login(boolean showToast) {
    }

    public static void logout() {
        sid = null;
        ecode = null;
        nick = null;
        userId = null;
        headPicLink = null;
        if (context != null) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGOUT);
        }
    }

    public static void refreshCookies() {
        if (context != null && checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_REFRESH_COOKIES);
        }
    }

    public static String getNick() {
        return nick;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getSid() {
        return sid;
    }

    public static String getEcode() {
        return ecode;
    }

    public static String getHeadPicLink() {
        return headPicLink;
    }
}
