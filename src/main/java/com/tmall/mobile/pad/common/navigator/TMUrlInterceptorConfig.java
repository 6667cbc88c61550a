/*
 * Loads the URL intercept rules from the internal file urlinterceptor.json once, on the first
 * getInstance call, and exposes them as interceptUrl.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.Context;
import android.util.Log;

import com.tmall.mobile.pad.TMApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  地址拦截规则表, 读取urlinterceptor.json配置文件
 */
public class TMUrlInterceptorConfig {

    static final String TAG = TMUrlInterceptorConfig.class.getSimpleName();

    /**
     * Null when the file content is not valid JSON; the JSONException is only logged.
     */
    public TMInterceptUrl interceptUrl;

    private TMUrlInterceptorConfig() {
        interceptUrl = loadConfig(TMApplication.appContext, "urlinterceptor.json");
    }

    public static TMUrlInterceptorConfig getInstance() {// 单例方法
        return TMSingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder on first access, so the config is built lazily and exactly
     * once even with concurrent callers; TMApplication.appContext must be set by then.
     */
    static final class TMSingletonHolder {
        public static final TMUrlInterceptorConfig instance = new TMUrlInterceptorConfig();

        private TMSingletonHolder() {
        }
    }

    private static TMInterceptUrl loadConfig(Context context, String fileName) {
        TMInterceptUrl config = null;
        try {
            String cont = ConfigUtils.loadInternalFile(context, fileName);
            JSONObject obj = new JSONObject(cont);
            config = new TMInterceptUrl(obj);
        } catch (JSONException e) {
            Log.i(TAG, e.getMessage(), e);
        }
        return config;
    }

}
