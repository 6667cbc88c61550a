package com.tmall.mobile.pad.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tmall.mobile.pad.common.navigator.TMUrlFilter;

/**
 * The app's web view: the hybrid container's web view (JS bridge, URL interceptor), loading web
 * pages with the app's ttid. An app address (tmall://...) is no web page: the router opens it.
 */
public class TMWebView extends WVWebView {

    public TMWebView(Context context) {
        super(context);
    }

    public TMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An http(s) page gets the ttid of WVConfigInit as a query parameter unless it has one. For
     * example "http://a.tmall.com/x?y=1" loads "http://a.tmall.com/x?y=1&ttid=231200%40tmall_androidhd_2.5.1".
     * A tmall:// address that the router resolves opens its page instead (see
     * WebViewFilterListener); other addresses load as they are. Nothing loads once the hosting
     * activity is finishing.
     */
    public void loadUrlWithTTID(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String ttid = GlobalConfig.getInstance().getTtid();
            if (!TextUtils.isEmpty(ttid) && uri.getQueryParameter("ttid") == null) {
                url = uri.buildUpon().appendQueryParameter("ttid", ttid).build().toString();
            }
        } else if ("tmall".equalsIgnoreCase(scheme) && context instanceof Activity) {
            Intent intent = TMUrlFilter.filter(context, url);
            if (intent != null) {
                new WebViewFilterListener((Activity) context, this).onUrlIntercept(intent, url);
                return;
            }
        }
        loadUrl(url);
    }

    /**
     * Opens the page the URL filter found for an address, in place of loading it. A web page
     * screen that has shown nothing yet was opened only for that address, and closes.
     */
    public static class WebViewFilterListener implements TMUrlFilter.UrlFilterListener {
        private final Activity activity;
        private final TMWebView webView;

        public WebViewFilterListener(Activity activity, TMWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @Override
        public void onUrlIntercept(Intent intent, String url) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
            if (activity instanceof TMWebViewActivity && webView != null && TextUtils.isEmpty(webView.getUrl())) {
                activity.finish();
            }
        }
    }
}
