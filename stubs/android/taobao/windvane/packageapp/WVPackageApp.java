/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.packageapp.WVPackageApp:
 * the offline package cache (zipped web apps served to the web view from the device). The
 * stand-in has no packages: every page is loaded from its server.
 */
package android.taobao.windvane.packageapp;

import android.content.Context;
import android.util.Log;

public class WVPackageApp {

    private static boolean enabled;

    /** enable: whether the package cache is used. Kept; no package is downloaded or served. */
    public static void init(Context context, boolean enable) {
        enabled = enable;
        Log.d("WVPackageApp", "package cache " + (enabled ? "on" : "off") + " (no packages)");
    }
}
