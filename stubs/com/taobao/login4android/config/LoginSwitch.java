/*
 * Stand-in for the login SDK's remote switches: every switch has its default value.
 */
package com.taobao.login4android.config;

public class LoginSwitch {

    public static Boolean getSwitch(String name, String defaultValue) {
        return Boolean.valueOf(defaultValue);
    }
}
