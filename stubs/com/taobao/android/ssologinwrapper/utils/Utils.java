/*
 * Stand-in for the SSO SDK's environment switch: nothing to switch here.
 */
package com.taobao.android.ssologinwrapper.utils;

public class Utils {

    public static void switchEnviroment(int env) {
    }
}
