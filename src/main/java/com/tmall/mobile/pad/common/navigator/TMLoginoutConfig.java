/*
 * Loads the login and logout rules once from the internal file "loginout.json" into a shared
 * instance. rule is null when the content cannot be parsed as JSON.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.Context;
import android.util.Log;

import com.tmall.mobile.pad.TMApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TMLoginoutConfig {
    public TMLoginoutRule rule;

    private TMLoginoutConfig() {
        // Runs the first time getInstance is called, so TMApplication.appContext must be set by
        // then.
        this.rule = loadRule(TMApplication.appContext, "loginout.json");
    }

    public static TMLoginoutConfig getInstance() {
        return TMSingletonHolder.instance;
    }

    private static TMLoginoutRule loadRule(Context context, String name) {
        TMLoginoutRule result;
        try {
            String json = ConfigUtils.loadInternalFile(context, name);
            JSONObject jsonObject = new JSONObject(json);
            result = new TMLoginoutRule(jsonObject);
        } catch (JSONException e) {
            // Only JSON parse errors are caught here, and they turn into a null rule.
            Log.e("TMLoginoutConfig", e.getMessage(), e);
            result = null;
        }
        return result;
    }

    static final class TMSingletonHolder {

        public static final TMLoginoutConfig instance = new TMLoginoutConfig();

        private TMSingletonHolder() {
        }
    }
}
