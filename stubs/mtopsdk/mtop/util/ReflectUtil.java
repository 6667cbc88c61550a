/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.util.ReflectUtil: turns a call's parameters into its
 * "data" JSON text.
 */
package mtopsdk.mtop.util;

import org.json.JSONObject;

import java.util.Map;

public class ReflectUtil {

    /** {"k":"v",...}; null or empty: "{}". */
    public static String converMapToDataStr(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "{}";
        }
        return new JSONObject(params).toString();
    }
}
