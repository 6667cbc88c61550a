/*
 * Stand-in for the canvas SDK's (GCanvas) log, written for this app: the Android log under "CANVAS"
 * unless a tag is given.
 */
package unnamed;

import android.util.Log;

public class Logger {

    public static void info(String message) {
        Log.i("CANVAS", message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
