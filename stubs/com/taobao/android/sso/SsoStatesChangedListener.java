/*
 * Stand-in for the SSO SDK's listener of other apps' logins and logouts.
 */
package com.taobao.android.sso;

public interface SsoStatesChangedListener {
    void onSsoLogin(String account, String sid);

    void onSsoLogout(String account, String sid);
}
