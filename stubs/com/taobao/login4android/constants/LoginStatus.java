/*
 * Stand-in for the login SDK's shared login state.
 */
package com.taobao.login4android.constants;

public class LoginStatus {

    public static String browserRefUrl;

    private static long lastRefreshCookieTime;

    public static void setLastRefreshCookieTime(long time) {
        lastRefreshCookieTime = time;
    }

    public static long getLastRefreshCookieTime() {
        return lastRefreshCookieTime;
    }
}
