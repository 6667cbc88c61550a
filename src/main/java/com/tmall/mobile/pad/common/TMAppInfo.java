/*
 * Static helpers that report app and device details: version strings and code, device model, OS
 * version, the first signing signature and the package info. The two package lookups catch
 * NameNotFoundException, log a warning and then return null.
 */
package com.tmall.mobile.pad.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tmall.mobile.pad.utils.TMPhoneInfo;

/**
 * 当前App的信息类，在此尝试取信息不需要catch exception。
 */
public class TMAppInfo {
    /**
     * Built on the first getVersion call so the resolution is queried once; later calls return
     * this string even if the resolution changes.
     */
    private static String cachedVersion = null;

    /**
     * 当前App的版本标识，形如：androidHD_2.5.1_分辨率_231200
     */
    public static String getVersion() {
        if (cachedVersion == null) {
            cachedVersion = String.format("%s_%s_%s_%s", "androidHD", "2.5.1",
                    TMPhoneInfo.getResolution(),
                    "231200");
        }

        return cachedVersion;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        return "2.5.1";
    }

    public static int getVersionCode() {
        return 251;
    }

    public static String getOsVersion() {
        return "android " + Build.VERSION.RELEASE;
    }
    
    
    public static String getSign(Context context) {
    	String sign = null;
    	PackageInfo packageInfo = null;
    	try {
    		// 只有带GET_SIGNATURES标志时才会返回签名信息
    		packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.w("TMAppInfo", e.getMessage(), e);
    	}
    	// Returns null when the lookup failed or no signature is present; otherwise only the first
    	// signature is used, as the hex string from toCharsString.
    	if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
			sign = packageInfo.signatures[0].toCharsString();
		}
    	return sign;
    }
    
    public static PackageInfo getPackageInfo(Context context) {
    	PackageInfo packageInfo = null;
		PackageManager manager = context.getPackageManager();
		try {
			// Flags 0 asks for the basic package info without signatures or other optional data.
			packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("TMAppInfo", e.getMessage(), e);
		}
		return packageInfo;
	}
}
