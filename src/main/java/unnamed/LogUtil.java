package unnamed;

import android.util.Log;

/**
 * The behaviour log's own debug output.
 */
public class LogUtil extends ErrorLogger {

    public static void Logd(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
