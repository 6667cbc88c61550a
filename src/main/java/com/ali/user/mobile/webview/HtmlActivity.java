package com.ali.user.mobile.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.ali.user.mobile.base.BaseActivity;

/**
 * Shows an agreement page (extra URL) in a plain web view.
 */
public class HtmlActivity extends BaseActivity {

    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
