package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * The login pages' usage log, on the Android log.
 */
public class UsageLogger {

    public static void writeLog(Context context, LogEvent event) {
        if (event != null) {
            Log.d("UsageLogger", event.eventType + " " + event.controlName + " " + event.actionName
                    + (event.args != null ? " " + Arrays.toString(event.args) : ""));
        }
    }
}
