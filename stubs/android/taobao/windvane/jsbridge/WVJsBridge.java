/*
 * Stand-in for the hybrid container's (WindVane) JS bridge, android.taobao.windvane.jsbridge.WVJsBridge:
 * the object each WVWebView adds to its pages as window.__windvane__ (addJavascriptInterface).
 *
 * The page's side (SCRIPT, evaluated by WVWebViewClient when a page has loaded):
 *     window.WindVane.call(plugin, action, params, success, failure)
 * params is an object or JSON text; success and failure get the result object. The script calls
 *     window.__windvane__.call(plugin, action, paramsJson, callbackId)
 * which a page may also call itself, and answers arrive as
 *     window.WindVane.onSuccess(callbackId, result) / window.WindVane.onFailure(callbackId, result).
 *
 * The native side: call() hands the call to the main thread; there an alias (registerAlias of
 * WVPluginManager) is replaced by the plugin and action it stands for, every WVJsbridgeService
 * preprocessor is asked (no: HY_NO_PERMISSION), the plugin registered under the name
 * (WVPluginManager) is made once for this web view and initialized with its context (none:
 * HY_NO_HANDLER), and its execute(action, params, callbackContext) runs (false: HY_NO_HANDLER).
 */
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.WVWebView;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class WVJsBridge {

    /** The name the bridge object has in the page (window.__windvane__). */
    public static final String INTERFACE_NAME = "__windvane__";

    /** Defines window.WindVane in the page unless it is there. */
    public static final String SCRIPT = "(function(){if(window.WindVane&&window.WindVane.onSuccess)return;"
            + "var cbs={},seq=0;"
            + "function done(id,ok,r){var c=cbs[id];delete cbs[id];if(c){var f=ok?c.s:c.f;if(typeof f==='function')f(r);}}"
            + "window.WindVane={call:function(obj,method,params,success,failure){"
            + "var id='wv'+(++seq)+'_'+new Date().getTime();cbs[id]={s:success,f:failure};"
            + "window." + INTERFACE_NAME + ".call(obj,method,typeof params==='string'?params:JSON.stringify(params||{}),id);},"
            + "onSuccess:function(id,r){done(id,true,r);},onFailure:function(id,r){done(id,false,r);}};})();";

    private static final String TAG = "WVJsBridge";

    private final WVWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVApiPlugin> plugins = new HashMap<String, WVApiPlugin>();

    public WVJsBridge(WVWebView webView) {
        this.webView = webView;
    }

    /** Called by the page, on the web view's bridge thread. */
    @JavascriptInterface
    public void call(final String plugin, final String action, final String params, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(plugin, action, params, callbackId);
            }
        });
    }

    void dispatch(String pluginName, String action, String params, String callbackId) {
        String[] alias = WVPluginManager.getAlias(pluginName, action);
        if (alias != null) {
            pluginName = alias[0];
            action = alias[1];
        }
        WVCallBackContext callback = new WVCallBackContext(webView, pluginName, action, callbackId);
        if (!WVJsbridgeService.allows(webView.getUrl(), pluginName, action, params)) {
            callback.error(new WVResult(WVResult.NO_PERMISSION));
            return;
        }
        WVApiPlugin plugin = pluginFor(pluginName);
        if (plugin == null) {
            callback.error(new WVResult(WVResult.NO_HANDLER));
            return;
        }
        try {
            if (!plugin.execute(action, params, callback)) {
                callback.error(new WVResult(WVResult.NO_HANDLER));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, pluginName + "." + action + " failed", e);
            callback.error(new WVResult(WVResult.FAIL));
        }
    }

    private WVApiPlugin pluginFor(String name) {
        WVApiPlugin plugin = plugins.get(name);
        if (plugin == null) {
            Class<? extends WVApiPlugin> pluginClass = WVPluginManager.getPluginClass(name);
            if (pluginClass == null) {
                return null;
            }
            try {
                plugin = pluginClass.newInstance();
            } catch (Exception e) {
                Log.w(TAG, "plugin " + name + " could not be made", e);
                return null;
            }
            plugin.initialize(webView.getContext(), webView);
            plugins.put(name, plugin);
        }
        return plugin;
    }
}
