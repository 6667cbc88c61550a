/*
 * Stand-in for the maker's mini-pay SDK, written for this app: when the SDK last looked for an
 * update and how often it looks (a day unless set), kept in the SDK's preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.app.pay.GlobalConstant;

public class UpdateConfig {

    private static final UpdateConfig instance = new UpdateConfig();

    public static UpdateConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(GlobalConstant.prefsName, Context.MODE_PRIVATE);
    }

    public long getLastCheckTime() {
        return prefs().getLong(GlobalConstant.lastCheckUpdateTimeKey, 0);
    }

    public long getCheckInterval() {
        return prefs().getLong(GlobalConstant.checkUpdateIntervalKey, 24 * 60 * 60 * 1000L);
    }

    public void updateLastCheckTime() {
        prefs().edit().putLong(GlobalConstant.lastCheckUpdateTimeKey, System.currentTimeMillis()).apply();
    }
}
