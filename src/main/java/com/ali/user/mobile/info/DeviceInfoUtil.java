package com.ali.user.mobile.info;

import android.os.Build;
import android.util.DisplayMetrics;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/**
 * The device facts the login requests carry.
 */
public class DeviceInfoUtil {

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static int getCellId() {
        return -1;
    }

    public static int getTelLac() {
        return -1;
    }

    public static boolean isRooted() {
        return false;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUA() {
        return System.getProperty("http.agent", "");
    }

    private static DisplayMetrics metrics() {
        return DataProviderFactory.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static int getWidthPix() {
        return metrics().widthPixels;
    }

    public static int getHeightPix() {
        return metrics().heightPixels;
    }
}
