/*
 * Stand-in for the network SDK's error-report helper: a failure as report fields, its message and
 * the exception's stack trace.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ExceptionStackUtil {
    public static Map<String, String> getStackMap(String message, Throwable e) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorMsg", message);
        map.put("stack", Log.getStackTraceString(e));
        return map;
    }
}
