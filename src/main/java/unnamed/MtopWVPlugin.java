/*
 * WindVane plugin registered as "MtopWVPlugin" that forwards the "send" action to its own bridge
 * handler and answers JavaScript with the bridge's results.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;

public class MtopWVPlugin extends WVApiPlugin {

    /**
     * Each plugin instance owns one bridge, and the bridge keeps a weak reference back to it, so
     * results return to the instance that sent the request.
     */
    private MtopBridgeHandler bridge = new MtopBridgeHandler();

    public MtopWVPlugin() {
        bridge.setWvPluginRef(this);
    }

    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin.class);
    }

    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Any other action returns false, meaning this plugin did not handle it.
        if ("send".equals(action)) {
            send(callbackContext, params);
            return true;
        }
        return false;
    }

    @WindVaneInterface
    public void send(WVCallBackContext callbackContext, String params) {
        bridge.sendRequest(callbackContext, params);
    }

    public void wvCallback(BridgeResult result) {
        // isSuccess picks between the success and error callbacks; both send the same toString
        // text.
        if (result.isSuccess()) {
            result.getJsContext()
                  .success(result.toString());
        } else {
            result.getJsContext()
                  .error(result.toString());
        }
    }
}
