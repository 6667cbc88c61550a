package com.tmall.mobile.pad.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The quality of the Wi-Fi link, which decides how sharp the pictures are that the app asks for.
 */
public class TMNetworkStatus {

    /**
     * 1 when Wi-Fi is connected with a good signal (three bars of five or more), else 0.
     */
    public static int getWifiStatus(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(info.getRssi(), 5) >= 3 ? 1 : 0;
    }
}
