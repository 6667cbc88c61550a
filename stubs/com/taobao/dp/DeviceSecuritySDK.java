/*
 * Stand-in for the device-security SDK: it only remembers the environment and the last login.
 */
package com.taobao.dp;

import android.content.Context;

public class DeviceSecuritySDK {

    private static final DeviceSecuritySDK INSTANCE = new DeviceSecuritySDK();

    private int environment;
    private String lastLogin;

    public static DeviceSecuritySDK getInstance(Context context) {
        return INSTANCE;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void sendLoginResult(String nick) {
        this.lastLogin = nick;
    }
}
