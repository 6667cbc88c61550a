/*
 * Stand-in for the login SDK's broadcast actions: each login event is broadcast with the
 * constant's name as the intent action.
 */
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_REFRESH_COOKIES,
    BIND_ALIPAY_SUCCESS,
    BIND_ALIPAY_FAILED,
    NAV_GETURL_SUCCESS,
    SSO_LOGIN_ACTION
}
