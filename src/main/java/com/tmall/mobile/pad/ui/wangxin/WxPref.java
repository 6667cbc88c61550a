/*
 * Keeps the last IP string in the private "wangxin" preferences file under a package-qualified
 * key. getLastIp returns an empty string when nothing has been saved, and apply writes
 * asynchronously.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;

public class WxPref {
    public static final String lastIpKey = WxPref.class.getPackage()
            .getName() + ".lastIp";
    public static void saveLastIp(String ip ,Context context){
        context.getSharedPreferences("wangxin",Context.MODE_PRIVATE)
                .edit()
                .putString(lastIpKey,ip)
                .apply();
    }
    public static String getLastIp(Context context){
        return context.getSharedPreferences("wangxin",Context.MODE_PRIVATE)
                .getString(lastIpKey,"");
    }
}
