/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.webview.WVWebChromeClient:
 * the container's chrome client, kept with its context. The real one also carries the bridge over
 * prompt(); the stand-in's bridge is the JavaScript interface (WVJsBridge), so the platform's
 * defaults remain.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {

    protected Context mContext;

    public WVWebChromeClient(Context context) {
        this.mContext = context;
    }
}
