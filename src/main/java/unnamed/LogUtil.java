package unnamed;

import android.util.Log;

/**
 * The behaviour log's own debug output.
 */
public class LogUtil extends ErrorLogger {

    public static void Logd(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void Logi(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void Logw(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
