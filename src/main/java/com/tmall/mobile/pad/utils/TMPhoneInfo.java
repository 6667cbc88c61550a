package com.tmall.mobile.pad.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tmall.mobile.pad.TMApplication;

import unnamed.NetworkChecker;

/**
 * Facts about the device the app runs on: its network and its screen.
 */
public class TMPhoneInfo {

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetValiable(Context context) {
        return NetworkChecker.isNetValiable(context);
    }

    /**
     * The screen size in pixels as "width*height".
     */
    public static String getResolution() {
        Point size = TMDeviceUtil.getScreenSize(TMApplication.appContext);
        return size.x + "*" + size.y;
    }
}
