/*
 * Stand-in for the anti-trojan (infsword) SDK's private store, written for this app: values in the
 * app's private preferences file "infsword" (no secret storage is rebuilt).
 */
package unnamed;

import android.content.Context;

public class ConfigStore2 {

    private static final String FILE = "infsword";

    public static void putSecureString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSecureString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
