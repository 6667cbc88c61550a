/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's logger, writing to the
 * Android log under the tag "msp" (or the tag given).
 */
package unnamed;

import android.util.Log;

public class ErrorLogger {

    private static final String TAG = "msp";

    public static void trace(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logVerbose(String message) {
        verbose(message);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debugWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logMessage(String message) {
        info(message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void log(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void printException(Throwable t) {
        error(t);
    }
}
