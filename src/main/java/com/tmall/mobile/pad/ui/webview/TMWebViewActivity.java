package com.tmall.mobile.pad.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMActivity;

/**
 * The web page screen (route "webview"). The page comes from the route's "url" parameter
 * (tmall://page.tm/webview?url=...), or from the "ACTION" extra that TMNaviHelper, the cart and
 * the order pages put. "method=post" with "querydata" on the route, or the extras
 * "param_use_post" and "param_post_data", send it as a POST. WebFragment shows the page; its
 * clients hide the toolbar for fullscreen views and hidenav=1 pages.
 */
public class TMWebViewActivity extends TMActivity {

    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String url = NavigatorUtils.getQueryParameter(intent, "url");
            String post = null;
            if (!TextUtils.isEmpty(url)) {
                if ("post".equalsIgnoreCase(NavigatorUtils.getQueryParameter(intent, "method"))) {
                    post = NavigatorUtils.getQueryParameter(intent, "querydata");
                }
            } else {
                url = intent.getStringExtra("ACTION");
                if (intent.getBooleanExtra("param_use_post", false)) {
                    post = intent.getStringExtra("param_post_data");
                }
            }
            webFragment = WebFragment.newInstance(url, post);
            getFragmentManager().beginTransaction().replace(R.id.web_content, webFragment).commit();
        } else {
            // The fragment manager restores the fragment, and the fragment its page.
            webFragment = (WebFragment) getFragmentManager().findFragmentById(R.id.web_content);
        }
    }

    public void hideToolbar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back steps back in the page's history first (skipping click-tracking redirects); at its
     * first page it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webFragment == null || webFragment.webView == null || !webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
