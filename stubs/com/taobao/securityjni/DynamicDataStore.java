/*
 * Stand-in for the maker's security SDK (a store kept by its native library), written for this
 * app: strings kept in the app's private preferences.
 */
package com.taobao.securityjni;

import android.content.Context;
import android.content.SharedPreferences;

public class DynamicDataStore {
    private final SharedPreferences prefs;

    public DynamicDataStore(Context context) {
        prefs = context.getSharedPreferences("dynamic_data_store", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
