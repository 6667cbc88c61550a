/*
 * Stand-in for the MTOP SDK's mtopsdk.common.util.TBSdkLog: the SDK's log, written to the Android
 * log.
 */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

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
}
