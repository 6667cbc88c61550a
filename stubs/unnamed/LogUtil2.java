/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's logger, writing to the Android log.
 */
package unnamed;

import android.util.Log;

public class LogUtil2 {
    public static void d(String tag, String message) { Log.d(tag, message); }
    public static void i(String tag, String message) { Log.i(tag, message); }
    public static void w(String tag, String message) { Log.w(tag, message); }
    public static void w(String tag, Throwable t) { Log.w(tag, t); }
    public static void e(String tag, String message) { Log.e(tag, message); }
    public static void e(String tag, String message, Throwable t) { Log.e(tag, message, t); }
    public static void w(String tag, String message, Throwable t) { Log.w(tag, message, t); }
    /** What a crash report adds about the device. */
    public static String getExtraLogInfo() { return android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE; }
}
