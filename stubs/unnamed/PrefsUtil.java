/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's settings, kept in the app's shared preferences
 * "im_channel". Without a prepared channel the defaults are read and nothing is kept.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.channel.IMChannel;

public class PrefsUtil {
    private static SharedPreferences prefs() {
        Context context = IMChannel.getApplication();
        return context != null ? context.getSharedPreferences("im_channel", Context.MODE_PRIVATE) : null;
    }

    public static String getStringPrefs(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, "") : "";
    }

    public static void setStringPrefs(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public static int getIntPrefs(String key) {
        return getIntPrefs(key, 0);
    }

    public static int getIntPrefs(String key, int defaultValue) {
        SharedPreferences p = prefs();
        return p != null ? p.getInt(key, defaultValue) : defaultValue;
    }

    public static void setIntPrefs(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public static long getLongPrefs(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getLong(key, 0L) : 0L;
    }

    public static void setLongPrefs(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }
}
