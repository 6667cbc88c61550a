/*
 * Stand-in for the SSO SDK's login entry: not available here.
 */
package com.taobao.android.ssologinwrapper;

public class SsoLogin {

    public static boolean isSupportSso() {
        return false;
    }
}
