/*
 * Runnable that reports a fired JavaScript bridge event to the monitor service. It passes the
 * current URL of the callback context's web view together with the stored string.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.monitor.WVMonitorService;

public class JsFireEventTask implements Runnable {
    final WVCallBackContext callbackContext;
    final String url;

    public JsFireEventTask(WVCallBackContext context, String s) {
        this.callbackContext = context;
        this.url = s;
    }

    @Override
    public void run() {
        WVMonitorService.getJsBridgeMonitor().didFireEvent(callbackContext.webview.getUrl(), this.url);
    }
}
