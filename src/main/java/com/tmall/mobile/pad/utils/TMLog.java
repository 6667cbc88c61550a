package com.tmall.mobile.pad.utils;

import android.util.Log;

/**
 * Log helpers: a tag per class and debug/error lines to the Android log.
 */
public class TMLog {

    public static String makeLogTag(Class<?> clazz) {
        return "TM_" + clazz.getSimpleName();
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
