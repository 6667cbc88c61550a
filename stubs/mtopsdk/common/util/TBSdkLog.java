/*
 * Stand-in for the MTOP SDK's mtopsdk.common.util.TBSdkLog: the SDK's log, written to the Android
 * log. An instance builds one message piece by piece (append) and logs it at info level (i).
 */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    private final String tag;
    private final StringBuilder message = new StringBuilder();

    public TBSdkLog(String tag) {
        this.tag = tag;
    }

    public TBSdkLog append(Object part) {
        message.append(part);
        return this;
    }

    public void i() {
        i(tag, message.toString());
    }

    /** Whether debug output is wanted; the stand-in always logs. */
    public static boolean isPrintLog() {
        return true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }
}
