/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.webview.WVWebViewClient:
 * a link the page follows is first offered to the URL interceptor registered with
 * WVURLInterceptService (true: the interceptor took it, the web view does not load it); a loaded
 * page gets the bridge script (WVJsBridge.SCRIPT) that defines window.WindVane, then the JS patches
 * (WVJsPatch) that match its URL.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jspatch.WVJsPatch;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WVURLIntercepterDefault intercepter = WVURLInterceptService.getWVURLIntercepter();
        return intercepter != null && intercepter.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(WVJsBridge.SCRIPT, null);
        WVJsPatch.getInstance().apply(view, url);
    }
}
