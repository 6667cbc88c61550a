/*
 * Hosts a WebView login or verification page and reports the outcome back to the activity that
 * launched it. onCreate reads the token, URL and security id from the launching intent, appends a
 * callback parameter to the URL and builds the WebView. init must run after the title bar and
 * container fields are set; it then configures the settings and clients and loads the page.
 * Navigations go through overrideUrlLoading: a bridge URL matching CALLBACK ends the activity with
 * its query parameters as the result, agreement pages open in HtmlActivity, and any other URL
 * loads in the same view.
 */
package com.ali.user.mobile.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.BundleUtil;

import java.lang.reflect.Method;

public class WebViewActivity extends BaseActivity {
    protected static final String CALLBACK = "https://www.wallet.example/webviewbridge";
    String Tag = "WebViewActivity";
    protected WebView mWebView;
    protected String mUrl;
    protected String mToken;
    protected String mSecurityId;
    protected boolean mNick = false;
    public RelativeLayout mAPRelativeLayout;
    public AUTitleBar mAPTitleBar;//自定义ActionBar
    public boolean allowReadTitle = true;
    public WebUrlHelper urlHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToken = getIntent().getStringExtra("token");
        mUrl = getIntent().getStringExtra("UrlKey");
        mUrl = addCallBack(mUrl);
        mSecurityId = getIntent().getExtras().getString("securityId");
        urlHelper = new WebUrlHelper();
        createWebView();
    }

    /**
     * The back key is always consumed here, so super.onKeyDown only runs for other keys; leaving
     * returns RESULT_CANCELED.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleOperation();
            handled = true;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    public void cancleOperation() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean isProtocalUrl(String url) {
        return "http://ab.wallet.example/agreement/contract.htm".equals(url) ||
                "http://www.shop.example/go/chn/member/agreement.php".equals(url);
    }

    public String addCallBack(String inUrl) {
        String result = inUrl;
        if (inUrl != null && inUrl.indexOf(CALLBACK) < 0) { //增加CALLBACK
            if (inUrl.indexOf("?") > -1) {
                result += "&callback=" + CALLBACK;
            } else {
                result += "?callback=" + CALLBACK;
            }
        }
        return result;
    }

    /**
     * Only builds the view and its full-size layout params; it is attached to mAPRelativeLayout
     * later in init.
     */
    protected void createWebView() {
        mWebView = new WebView(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Inside this subclass mWebView refers to this same instance, since the field is
                // assigned before any touch can arrive.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // report the current scroll position again on touch down
                    onScrollChanged(mWebView.getScrollX(), mWebView.getScrollY(), mWebView.getScrollX(), mWebView.getScrollY());
                }
                return super.onTouchEvent(event);
            }
        };

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
    }

    /**
     * Requires mAPRelativeLayout and mAPTitleBar to be non-null, or addView and initTitleBar
     * throw.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        mAPRelativeLayout.addView(mWebView);
        mWebView.setVerticalScrollbarOverlay(true);
        initTitleBar(mUrl);

        WebSettings setting = mWebView.getSettings();
        setting.setSupportMultipleWindows(false);
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(false);

        //add fun support h5cache
        setting.setDomStorageEnabled(true);
        setting.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        setting.setBuiltInZoomControls(false);
        // Calls setDomStorageEnabled a second time through reflection; a failure there is only
        // logged and does not stop the page from loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            try {
                final Method dom = mWebView.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
                if (null != dom) {
                    dom.invoke(mWebView.getSettings(), true);
                }
            } catch (final Exception e) {
                AliUserLog.e(Tag, "2.2 setDomStorageEnabled Failed!");
            }
        }

        // Both clients are installed before webViewLoadUrl, so the first page load already uses
        // the title handling and SSL handling.
        setWebChromClient();

        setWebViewClient();

        webViewLoadUrl(mUrl);
    }

    public void initBackButton() {
        mAPTitleBar.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOperation();
            }
        });
    }

    /**
     * The close button is hidden when the app id is TAOBAO or the intent sets ShowCloseButton to
     * false; when the extra is absent it defaults to true. Its listener calls finish without
     * calling setResult.
     */
    private void initTitleBar(String url) {
        if (!AppIdDef.currentAppId().equals("TAOBAO") && getIntent().getExtras().getBoolean("ShowCloseButton", true)) {
            mAPTitleBar.setGenericButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            mAPTitleBar.setGenericButtonVisiable(false);
        }
    }

    private void webViewLoadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void setWebChromClient() {

        // WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (allowReadTitle) {
                    // For TAOBAO without mNick the page title is shown as the back button text
                    // instead of the title text.
                    if (AppIdDef.currentAppId().equals("TAOBAO") && !mNick) {
                        mAPTitleBar.setBackButtonText(title);
                    } else {
                        mAPTitleBar.setTitleText(title);
                    }
                }
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void setWebViewClient() {

        // WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {

            // If overrideUrlLoading throws, the URL is only logged and false is returned, so the
            // WebView loads it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                boolean result = false;
                try {
                    result = overrideUrlLoading(view, url);
                } catch (Exception e) {
                    AliUserLog.e(Tag, "webview内跳转地址有问题" + url);
                }
                return result;
            }


            // pages with certificate errors are not loaded
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AliUserLog.e(Tag, "已忽略证书校验的错误！");
                handler.cancel();
            }
        });
    }


    /**
     * A bridge URL with a non-empty action other than quit returns false, so the WebView loads it
     * normally. For example, "...webviewbridge?action=quit&k=v" puts action and k into extras,
     * adds securityId when present, and finishes with result code 258.
     */
    @SuppressLint("NewApi")
    public boolean overrideUrlLoading(WebView view, String url) {
        boolean overrideFlag = false;
        Bundle extras = null;
        if (urlHelper.checkWebviewBridge(url)) {
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            extras = BundleUtil.serialBundle(query);
            if (extras == null) {
                extras = new Bundle();
            }
            if (!TextUtils.isEmpty(mSecurityId)) {
                extras.putString("securityId", mSecurityId);
            }
            String action = extras.getString("action");
            // no action or "quit": return the bridge parameters and close
            if (TextUtils.isEmpty(action) || "quit".equals(action)) {
                Intent intent = getIntent();
                // The extras are added to the launching intent itself, so its original extras
                // travel back with the bridge parameters.
                intent.putExtras(extras);
                setResult(258, intent);
                finish();
                overrideFlag = true;
            }
        } else {
            if (isProtocalUrl(url)) {
                Intent intent = new Intent();
                intent.setClass(WebViewActivity.this, HtmlActivity.class);
                intent.putExtra(HtmlActivity.URL, url);
                startActivity(intent);
                overrideFlag = true;
            } else {
                // Loading the URL here and returning true keeps every other navigation inside this
                // same WebView.
                view.loadUrl(url);
                overrideFlag = true;
            }
        }
        return overrideFlag;
    }


    public class WebUrlHelper {
        public boolean checkWebviewBridge(String url) {
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            String path = uri.getPath();
            String shortUrl = authority + path;
            return CALLBACK.contains(shortUrl);
        }
    }

}
