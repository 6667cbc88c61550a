/*
 * Stand-in for the hybrid container's (WindVane) web view, android.taobao.windvane.webview.WVWebView,
 * on android.webkit.WebView: JavaScript and DOM storage on, the container's mark in the user agent
 * (" WindVane/<version> AliApp(<appTag>/<appVersion>)", from WindVaneSDK.init's parameters), the
 * JS bridge added as window.__windvane__ (WVJsBridge), and the container's clients
 * (WVWebViewClient: URL interceptor and bridge script; WVWebChromeClient) until the app sets its
 * own subclasses of them.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WVWebView extends WebView {

    public static final String VERSION = "6.3.0";

    private final WVUIModel uiModel = new WVUIModel();

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        WVAppParams params = GlobalConfig.getInstance().appParams;
        String userAgent = settings.getUserAgentString();
        StringBuilder ua = new StringBuilder(userAgent != null ? userAgent : "");
        ua.append(" WindVane/").append(VERSION);
        if (params.appTag != null) {
            ua.append(" AliApp(").append(params.appTag).append('/').append(params.appVersion).append(')');
        }
        settings.setUserAgentString(ua.toString());
        addJavascriptInterface(new WVJsBridge(this), WVJsBridge.INTERFACE_NAME);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient(context));
    }

    /** The parts of the page's frame around this web view. */
    public WVUIModel getWvUIModel() {
        return uiModel;
    }
}
