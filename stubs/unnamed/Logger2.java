/*
 * Stand-in for the logger of the maker's security SDK (the scanner and signing helpers), written
 * for this app: writes to the Android log while enabled.
 */
package unnamed;

import android.util.Log;

public class Logger2 {
    public static boolean enabled = true;

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logException(Exception e) {
        if (enabled) {
            Log.e("Logger2", e.getMessage(), e);
        }
    }
}
