package com.ali.user.mobile.info;

/**
 * The network facts the login requests carry.
 */
public class NetWorkInfoUtil {

    public static String getWifiMac() {
        return "";
    }

    public static String getWifiNodeName() {
        return "";
    }
}
