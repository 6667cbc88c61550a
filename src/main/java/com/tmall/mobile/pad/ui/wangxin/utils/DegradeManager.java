/*
 * Checks once, at class load, whether SsoLogin loads through the application class loader and
 * stores the answer in ssoLoginMissing; any Throwable, linkage errors included, counts as missing.
 */
package com.tmall.mobile.pad.ui.wangxin.utils;

import com.taobao.android.ssologinwrapper.SsoLogin;
import com.tmall.mobile.pad.TMApplication;

public class DegradeManager {

	static {
		try {
			// 检查SsoLogin类是否存在
			TMApplication.appContext.getClassLoader()
					.loadClass(SsoLogin.class.getName());
			ssoLoginMissing = false;
		} catch (Throwable e) {
			e.printStackTrace();
			ssoLoginMissing = true;
		}
	}

	public static boolean degraded = false;
	public static boolean ssoLoginMissing;
}
