/*
 * Plain holder pairing a ttid with a device identifier.
 */
package com.ali.user.mobile.login.sso;

public class SSORequestParam {
    /** 淘宝 ttid */
    public String ttid;
    /** 设备设备id(deviceId)，如果有特殊需要也可取设备imei */
    public String deviceId;
}
