/*
 * Stand-in for the maker's mini-pay SDK, written for this app: one report of the pay helper, sent
 * to the Android log (no report server is rebuilt).
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class PayTask2 {

    private final String line;

    public PayTask2(Context context, String kind, int bizId, Object page, String method, Object action, String arg1,
            String arg2, String arg3, Object arg4, Object arg5, Object arg6, String[] extras) {
        line = kind + " window=" + bizId + " " + method + " " + arg1 + " " + arg2 + " " + arg3 + " " + Arrays.toString(extras);
    }

    public void execute() {
        ErrorLogger.info("report", line);
    }
}
