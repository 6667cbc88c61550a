/*
 * Shows one web page in a WebView with title, back, forward and refresh controls. When closing, it
 * wakes a thread waiting on ResultHolder.LOCK. onCreate reads url, title, cookie and from_mcashier
 * from the intent and rejects a missing bundle or invalid url. It then inflates the layout and
 * calls initWebView before loading the url. finish always notifies the waiter; onDestroy tears the
 * WebView down and notifies again for mcashier launches.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.app.AbsActivity;

import java.lang.reflect.Method;

import unnamed.BackClickListener;
import unnamed.CloseClickListener;
import unnamed.ClientInfo3;
import unnamed.ErrorLogger;
import unnamed.ForwardClickListener;
import unnamed.ReloadClickListener;
import unnamed.ResourceUtils;
import unnamed.ResultHolder;
import unnamed.UrlUtil;
import unnamed.MiniWebChromeClient;
import unnamed.WebViewHandler;
import unnamed.AppContext;

public class MiniWebActivity extends AbsActivity {

    private WebView webView = null;
    private FrameLayout webViewFrame = null;

    private String url = "";
    private ProgressBar progressBar = null;

    private String title = "";
    private TextView titleView = null;
    private String cookie;
    private boolean fromMCashier = false;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;


    /**
     * These static accessors return the private controls and the WebView to code that holds this
     * activity.
     */
    public static ImageView getBackButton(MiniWebActivity miniWebView) {
        return miniWebView.backButton;
    }

    public static ImageView getForwardButton(MiniWebActivity miniWebView) {
        return miniWebView.forwardButton;
    }

    public static WebView getWebView(MiniWebActivity miniWebView) {
        return miniWebView.webView;
    }

    public static ProgressBar getProgressBar(MiniWebActivity miniWebView) {
        return miniWebView.progressBar;
    }

    /**
     * load url into webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private boolean initWebView() {
        // create web view
        try {
            // Returns false when the WebView cannot be built, and onCreate then finishes. Later
            // steps rely on setContentView having run, since most findViewById results are used
            // without null checks.
            webView = new WebView(this);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 植入cookie
        if (!TextUtils.isEmpty(cookie)) {
            // The cookie is written for the page url before loadUrl, with syncs on both sides, so
            // the first request can carry it.
            CookieSyncManager.createInstance(this).sync();
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }

        // init views
        webViewFrame = (FrameLayout) findViewById(ResourceUtils.getViewId("mini_webView_frame"));
        webViewFrame.addView(webView);

        webView.setId(6666);
        backButton = (ImageView) findViewById(ResourceUtils.getViewId("mini_webview_back"));

        View layout = findViewById(ResourceUtils.getViewId("title_back_layout"));

        if (null != layout) {
            layout.setOnClickListener(new CloseClickListener(this));
        }
        forwardButton = (ImageView) findViewById(ResourceUtils.getViewId("mini_webview_forward"));
        refreshButton = (ImageView) findViewById(ResourceUtils.getViewId("mini_webview_refresh"));
        titleView = (TextView) findViewById(ResourceUtils.getViewId("mini_web_title"));
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        progressBar = (ProgressBar) findViewById(ResourceUtils.getViewId("mini_web_ProgressBar_loading"));
        progressBar.setSecondaryProgress(0);
        // Both arrows start disabled; nothing in this class enables them.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);

        webView.getSettings().setSupportMultipleWindows(true);
        // 支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 不保存密码
        webView.getSettings().setSavePassword(false);
        // 自动js开窗
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 垂直滚动条覆盖
        webView.setVerticalScrollbarOverlay(true);

        //mcashier修改UA信息
        if (fromMCashier) {
            WebSettings webSettings = webView.getSettings();
            String ua = webSettings.getUserAgentString();
            // Keeps the text before the first "(" and appends the client web agent. For example,
            // "Mozilla/5.0 (Linux; ...)" becomes "Mozilla/5.0 " plus that agent. A UA without "("
            // is left unchanged, and render priority is then not raised.
            if (!TextUtils.isEmpty(ua) && ua.indexOf("(") != -1) {
                webSettings.setUserAgentString(ua.substring(0, ua.indexOf("(")) + ClientInfo3.getInstance().getWebUserAgent
                        (getApplicationContext()));
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            }
        }

        // DOM storage is enabled through reflection on API 7 and later, and failures are only
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            try {
                Method m = webView.getSettings().getClass()
                        .getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
                if (m != null) {
                    m.invoke(webView.getSettings(), new Object[]{Boolean.valueOf(true)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView.setWebChromeClient(new MiniWebChromeClient(this));
        webView.setWebViewClient(new WebViewHandler(this));

        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        refreshButton.setOnClickListener(new ReloadClickListener(this));

        // 移除系统默认注入的js接口
        try {
            // Removes the three interfaces named below when removeJavascriptInterface exists. Any
            // failure, including the method's absence, is ignored and setup still succeeds.
            Method m = webView.getClass().getMethod("removeJavascriptInterface", String.class);
            if (m != null) {
                m.invoke(webView, new Object[]{"searchBoxJavaBridge_"});
                m.invoke(webView, new Object[]{"accessibility"});
                m.invoke(webView, new Object[]{"accessibilityTraversal"});
            }
        } catch (Throwable e) {
        }

        return true;
    }

    /**
     * notify wakes at most one thread waiting on the lock. It has to be called inside the
     * synchronized block, or the monitor call throws.
     */
    private void notifyCaller() {
        synchronized (ResultHolder.LOCK) {
            try {
                //唤醒条件
                ErrorLogger.logMessage(" MiniWebActivity notify caller");
                ResultHolder.LOCK.notify();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

    }

    @Override
    public void finish() {
        //防止finish时没有唤醒调用方
        notifyCaller();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the page rather than stepping through web history.
        finish();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature is requested before setContentView, which the platform requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // get param
        Bundle bundle = getIntent().getExtras();
        // Leaving early still goes through finish, so a waiting caller wakes even when no page
        // loads.
        if (null == bundle) {
            finish();
            return;
        } else {
            url = bundle.getString("url");

            if (!UrlUtil.isValidUrl(url)) {
                finish();
                return;
            }

            title = bundle.getString("title");
            cookie = bundle.getString("cookie");
            fromMCashier = bundle.getBoolean("from_mcashier");

            AppContext.getInstance().init(getApplicationContext(), ClientInfo3.getInstance());
            // set layout to activity
            setContentView(ResourceUtils.getLayoutId("mini_web_view"));

            // Stretches the window to full width and height with no horizontal margin.
            getWindow().getAttributes().height = ViewGroup.LayoutParams.FILL_PARENT;
            getWindow().getAttributes().width = ViewGroup.LayoutParams.FILL_PARENT;
            getWindow().getAttributes().horizontalMargin = 0;

            if (!initWebView()) {
                finish();
                return;
            }
            webView.loadUrl(url);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The WebView is removed from its frame and stripped of clients and listeners before
        // destroy. Button listeners are cleared so no click reaches the activity afterward.
        if (null != webViewFrame) {
            webViewFrame.removeAllViews();
            webViewFrame = null;
        }

        if (null != webView) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (forwardButton != null) {
            forwardButton.setOnClickListener(null);
            forwardButton = null;
        }

        if (refreshButton != null) {
            refreshButton.setOnClickListener(null);
            refreshButton = null;
        }

        // For mcashier launches the caller is notified again here, after the call already made by
        // finish.
        if (fromMCashier) {
            notifyCaller();
        }

        super.onDestroy();
    }

}
