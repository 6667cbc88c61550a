/*
 * Stand-in for the maker's log SDK, written for this app: writes to the Android log.
 */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void loge(String tag, String message) {
        Log.e(tag, message);
    }
}
