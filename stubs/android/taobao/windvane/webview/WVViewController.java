/*
 * Stand-in for the hybrid container's (WindVane) view controller: the frame of a hybrid page, a
 * navigation bar that shows the page's title above its WVWebView.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

public class WVViewController extends RelativeLayout {

    private final WVWebView webView;

    public WVViewController(Context context) {
        super(context);
        final TextView naviBar = new TextView(context);
        naviBar.setId(View.generateViewId());
        naviBar.setPadding(16, 16, 16, 16);
        addView(naviBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WVWebView(context);
        webView.getWvUIModel().setNaviBar(naviBar);
        webView.setWebChromeClient(new WVWebChromeClient(context) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                naviBar.setText(title);
            }
        });
        LayoutParams below = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        below.addRule(BELOW, naviBar.getId());
        addView(webView, below);
    }

    public WVWebView getWebview() {
        return webView;
    }

    /** Loads url, or posts data to it when there is any. */
    public void loadUrl(String url, byte[] data) {
        if (data != null) {
            webView.postUrl(url, data);
        } else {
            webView.loadUrl(url);
        }
    }
}
