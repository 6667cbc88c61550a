/*
 * Stand-in for the maker's statistics SDK class com.taobao.statistic.utils.NetworkUtils: the
 * active network from ConnectivityManager as {type, subtype}, type "Wi-Fi" or "2G/3G" (or
 * "Unknown"), subtype the mobile network's subtype name ("" for Wi-Fi). Null when none is active.
 */
package com.taobao.statistic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static String[] getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new String[]{"Wi-Fi", ""};
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String sub = info.getSubtypeName();
            return new String[]{"2G/3G", sub == null ? "" : sub};
        }
        return new String[]{"Unknown", "Unknown"};
    }
}
