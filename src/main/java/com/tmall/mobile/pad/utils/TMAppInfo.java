/*
 * Supplies client identity values, device and OS details, the app's signing certificate and a way
 * to return to the home screen. The version name, code and string are fixed literals; the device
 * model and OS release come from android.os.Build. getSign depends on getPackageInfo asking for
 * signatures, and getVersion builds its string once and caches it.
 */
package com.tmall.mobile.pad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.tmall.mobile.pad.ui.home.TMHomeActivity;

public class TMAppInfo {

	/**
	 * Stays null until the first getVersion call fills it.
	 */
	private static String version = null;

	/** 获取客户端的版本
	 * 
	 * @return 客户端的版本号。格式为"androidHD_版本_分辨率_700881"
	 */
	public static String getVersion() {
		
		if (version == null) {
			// The resolution is read only on this first call, so later calls return the same
			// cached string even if the resolution changes.
			version = String.format("%s_%s_%s_%s", "androidHD", "2.3.0", TMPhoneInfo.getResolution(), "700881");
		}
		return version;
	}
	
	/** 获取设备的型号（如Huawei-HM 1A）
	 * 
	 * @return 设备的型号
	 */
	public static String getDeviceModel() {

		return android.os.Build.MODEL;
	}
	
	/** 获取客户端版本号的名称（如2.3.0）
	 * 
	 * @return 客户端版本号的名称
	 */
	public static String getVersionName() {
		return "2.3.0";
	}
	
	/** 获取客户端版本号的编码（如230）
	 * 
	 * @return 客户端版本号的编码
	 */
	public static int getVersionCode() {
		return 230;
	}
	
	/** 获取Android系统版本（如android 4.0.3）
	 * 
	 * @return Android系统版本
	 */
	public static String getOsVersion() {
		return "android" + " " + android.os.Build.VERSION.RELEASE;
	}
	
	public static String getSign(Context context) {
		String sign = null;
		PackageInfo packageInfo = getPackageInfo(context);
		// Only a null PackageInfo is checked; when present, the first signature is turned into its
		// hex character form.
		if ( packageInfo != null)
			sign = packageInfo.signatures[0].toCharsString();
		return sign;
	}
	
	public static PackageInfo getPackageInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			// GET_SIGNATURES is what makes the signatures array filled in for getSign; without it
			// the array would not be returned.
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (NameNotFoundException e) {
			// A missing package is logged and yields null, which getSign turns into a null
			// signature.
			Log.w("TMAppInfo", e.getMessage(), e);
		}
		return pi;
	}
	
	/**
	 * 彻底退出应用程序
	 */
    public static void finishAllActivies(Context context) {
    	Intent intent = new Intent(context, TMHomeActivity.class);
    	// CLEAR_TOP removes the activities above an existing TMHomeActivity in the task; the
    	// "exit" extra is left for that activity to read.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.putExtra("exit", true);
    	context.startActivity(intent);
    }
}
