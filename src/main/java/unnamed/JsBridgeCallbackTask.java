/*
 * Runnable that reports a successful JS bridge callback to the WindVane JS bridge monitor, passing
 * the callback's object name, method name and its web view's current URL.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.monitor.WVMonitorService;

public class JsBridgeCallbackTask implements Runnable {

    final WVCallBackContext callbackContext;

    public JsBridgeCallbackTask(WVCallBackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        WVMonitorService.getJsBridgeMonitor().didCallBackAtURL(callbackContext.objectname, callbackContext.methodname, callbackContext.webview.getUrl(), "HY_SUCCESS");
    }

}
