/*
 * Stand-in for the hybrid container's (WindVane) entry point android.taobao.windvane.WindVaneSDK:
 * it takes the app's parameters (ttid, key, version, device ids) and the environment, which the
 * web views then read through GlobalConfig. The container itself is the stand-in's WVWebView on
 * android.webkit.WebView; there is no engine or package cache to start.
 */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.util.Log;

public class WindVaneSDK {

    /**
     * cacheDir: where the container keeps its cache (null: its default); cacheSize: the cache's
     * size. Both are kept with the parameters; the stand-in caches nothing itself.
     */
    public static void init(Context context, String cacheDir, int cacheSize, WVAppParams params) {
        GlobalConfig config = GlobalConfig.getInstance();
        config.context = context != null ? context.getApplicationContext() : null;
        config.appParams = params != null ? params : new WVAppParams();
        if (config.logOpen) {
            Log.d("WindVaneSDK", "init ttid=" + config.appParams.ttid + " env=" + config.env);
        }
    }

    /** Whether the container logs its work to the Android log. */
    public static void openLog(boolean open) {
        GlobalConfig.getInstance().logOpen = open;
    }

    public static void setEnvMode(EnvEnum env) {
        if (env != null) {
            GlobalConfig.getInstance().env = env;
        }
    }
}
