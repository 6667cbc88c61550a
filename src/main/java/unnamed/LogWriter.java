package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Writes one behaviour or error record of the behaviour log, to the Android log (the log stays
 * on the device).
 */
public class LogWriter {

    private final String line;

    public LogWriter(Context context, String error, String type, String viewId, int level) {
        line = "error " + type + " " + viewId + " " + error;
    }

    public LogWriter(Context context, String behaviourId, String status, String statusMessage, String appId,
            String appVersion, String viewId, String refViewId, String seed, String url, String behaviourPro,
            String logPro, String[] extendParams) {
        line = "behaviour " + behaviourId + " " + seed + " " + behaviourPro + " " + viewId
                + (extendParams != null ? " " + Arrays.toString(extendParams) : "");
    }

    public void writeLog() {
        synchronized (LogConfig.LOCK) {
            LogConfig.counter++;
        }
        Log.d("LogAgent", line);
    }
}
