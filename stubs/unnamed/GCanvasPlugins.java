/*
 * Stand-in for the canvas SDK's (GCanvas) JS bridge plugins, written for this app: the canvas page
 * registers the plugin "GCanvas", whose action "render" hands the page's drawing commands to the
 * canvas view of the open canvas page (GCanvasView.execScripts). No canvas renderer is rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.View;
import android.webkit.WebView;

import com.taobao.gcanvas.GCanvasView;

public class GCanvasPlugins {

    private static GCanvasView canvasView;

    public static void Register(Activity activity) {
        WVPluginManager.registerPlugin("GCanvas", GCanvasPlugin.class);
    }

    public static void initActivity(Activity activity, View viewController, WebView webView) {
        canvasView = InputDispatcher.getCanvasView();
    }

    public static class GCanvasPlugin extends WVApiPlugin {
        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            if (!"render".equals(action) || canvasView == null) {
                return false;
            }
            canvasView.execScripts(params);
            callback.success();
            return true;
        }
    }
}
