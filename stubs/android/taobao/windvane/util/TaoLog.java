/*
 * Stand-in for the hybrid container's (WindVane) log, android.taobao.windvane.util.TaoLog: the
 * Android log.
 */
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
