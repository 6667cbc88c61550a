/*
 * Static helpers for device facts: memory class, screen density and dp conversion, action bar
 * height, screen size, and whether a package is installed. Density and dp2px share one
 * DisplayMetrics, cached in a static field from the first Context that asks; later calls reuse it
 * whatever Context they pass.
 */
package com.tmall.mobile.pad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class TMDeviceUtil {

    private static volatile DisplayMetrics displayMetrics = null;

    public static int getMaxMemory(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

        // The memory class is in megabytes, so 256 becomes 268435456 bytes.
        return Math.min(memClass * 1048576, Integer.MAX_VALUE);
    }

    public static float getDeviceDensity(Context context) {
        getDisplayMetrics2(context);
        if (displayMetrics != null) {
            return displayMetrics.density;
        }
        // Returns 0 when no display metrics could be obtained.
        return 0;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds up: a density of 1.5 and 15 dp give 22.5, returned as 23.
        return (int) Math.ceil(getDisplayMetrics2(context).density * dp);
    }

    private static DisplayMetrics getDisplayMetrics2(Context context) {

        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        return displayMetrics;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // Resolves the theme's actionBarSize attribute, giving 0 if the theme defines none.
        int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        // recycle hands the TypedArray back to the framework, so it must come after the value is
        // read.
        actionbarSizeTypedArray.recycle();
        return actionBarHeight;
    }
    public static Point getScreenSize(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point(0,0);
        // Without a WindowManager the size stays at 0,0.
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        } else {
            size = new Point(0,0);
        }
        return size;
    }

    public static boolean isPackageInstalled(Context ctx,String packageName){
        boolean installed = false ;

        List<PackageInfo> pinfo = ctx.getPackageManager().getInstalledPackages(0);
        for(int i=0;i<pinfo.size();i++){
            // Compares case-insensitively against each installed package and stops at the first
            // match.
            if(pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                installed =true;
                break;
            }
        }

        return installed ;
    }
}
