/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVJsbridgeService:
 * the preprocessors the bridge runs before each call (WVJSAPIAuthCheck).
 */
package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVJsbridgeService {

    private static final List<WVJSAPIAuthCheck> preprocessors = new CopyOnWriteArrayList<WVJSAPIAuthCheck>();

    /** A preprocessor of a class already registered replaces that one. */
    public static void registerJsbridgePreprocessor(WVJSAPIAuthCheck preprocessor) {
        if (preprocessor != null) {
            for (WVJSAPIAuthCheck registered : preprocessors) {
                if (registered.getClass() == preprocessor.getClass()) {
                    preprocessors.remove(registered);
                }
            }
            preprocessors.add(preprocessor);
        }
    }

    /** True when every registered preprocessor lets the call through. */
    static boolean allows(String url, String obj, String method, String params) {
        for (WVJSAPIAuthCheck preprocessor : preprocessors) {
            if (!preprocessor.apiAuthCheck(url, obj, method, params)) {
                return false;
            }
        }
        return true;
    }
}
