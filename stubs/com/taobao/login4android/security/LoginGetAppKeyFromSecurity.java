/*
 * Stand-in for the login SDK's app-key lookup in the security store: the app's own key.
 */
package com.taobao.login4android.security;

import com.tmall.mobile.pad.common.configs.ConfigCenter;

public class LoginGetAppKeyFromSecurity {

    public static String getAppKey(int index) {
        return ConfigCenter.envConfigs.appKey;
    }
}
