package com.tmall.mobile.pad.ui.webview;

import android.content.Context;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.WebView;

import com.tmall.mobile.pad.common.navigator.TMUrlFilter;

/**
 * A link the page follows to something the app shows itself (an item, shop, search, the cart,
 * login and logout, app addresses; see TMUrlFilter.filter) opens that page through the listener;
 * every other link loads in the web view. A URL with hybrid=true always stays in the web view.
 */
public class TMWebViewClient extends WVWebViewClient {
    protected static final String TAG = "TMWebViewClient";

    private final TMUrlFilter urlFilter;
    private final TMUrlFilter.UrlFilterListener urlFilterListener;

    public TMWebViewClient(Context context, TMUrlFilter.UrlFilterListener urlFilterListener) {
        super(context);
        this.urlFilter = new TMUrlFilter(context);
        // TMUrlFilter keeps the listener weakly; this client keeps it alive.
        this.urlFilterListener = urlFilterListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlFilter.doFilter(url, urlFilterListener)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
