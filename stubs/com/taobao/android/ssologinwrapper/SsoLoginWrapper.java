/*
 * Stand-in for the SSO SDK's wrapper. Single sign-on with other apps is not available: there is
 * no other app to share a token with or to log out of (isSsoAvailable() answers false, sharing
 * and logging out do nothing), and no other app's login is ever reported.
 */
package com.taobao.android.ssologinwrapper;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.SsoStatesChangedListener;
import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

import java.io.IOException;

public class SsoLoginWrapper {

    public SsoLoginWrapper(Context context, ISsoRemoteRequestParam param) {
    }

    public void regSsoStateListener(SsoStatesChangedListener listener) {
    }

    public String taobaoAccountType() {
        return "com.taobao";
    }

    public String alipayAccountType() {
        return "com.alipay";
    }

    public void shareSsoToken(String ssoToken, String account, String headPicLink, String accountType)
            throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
    }

    public boolean isSsoAvailable() {
        return false;
    }

    public void logout(String account, String accountType)
            throws SsoManager.UnauthorizedAccessException, AuthenticatorException, IOException {
    }
}
