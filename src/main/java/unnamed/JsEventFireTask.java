/*
 * Runnable that tells the WindVane JS bridge monitor an event with the given name fired, passing
 * the web view's URL as read when the task runs, not when it was built.
 */
package unnamed;

import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.webview.WVWebView;

public final class JsEventFireTask implements Runnable {
    final String eventName;
    final WVWebView view;

    public JsEventFireTask(WVWebView webview, String eventName) {
        this.view = webview;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        WVMonitorService.getJsBridgeMonitor().didFireEvent(view.getUrl(), eventName);
    }

}
