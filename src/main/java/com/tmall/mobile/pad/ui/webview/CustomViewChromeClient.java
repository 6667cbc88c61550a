/*
 * Shows a full-screen custom view supplied by the WebView engine in place of the fragment's
 * WebView, then restores the WebView when the engine asks to hide it. While the custom view is up,
 * the action bar and, in a TMWebViewActivity, the toolbar are hidden. The two fields carry the
 * state from onShowCustomView to onHideCustomView. If a callback is still pending when a new show
 * request arrives, the current view is dismissed through the callback and the new view is not
 * shown.
 */
package com.tmall.mobile.pad.ui.webview;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

class CustomViewChromeClient extends WVWebChromeClient {
    /**
     * Set by a show and cleared by the next hide. While it is set, a further show request only
     * dismisses the current view.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The view that replaced the WebView in its parent. onHideCustomView does nothing while this
     * is null.
     */
    private View customView;

    final WebFragment fragment;
    final ActionBar actionBar;
    final Activity activity;

    CustomViewChromeClient(WebFragment fragment, Context context, ActionBar actionBar,
            Activity activity) {
        super(context);
        this.fragment = fragment;
        this.actionBar = actionBar;
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
            return;
        }
        if (CustomViewChromeClient.this.actionBar != null) {
            CustomViewChromeClient.this.actionBar.hide();
        }
        if (CustomViewChromeClient.this.activity instanceof TMWebViewActivity) {
            ((TMWebViewActivity) CustomViewChromeClient.this.activity).hideToolbar();
        }
        // The custom view goes into the same parent the WebView leaves. onHideCustomView finds
        // that parent again through customView.getParent() and puts the WebView back into it.
        ViewGroup parent = (ViewGroup) this.fragment.webView.getParent();
        parent.removeView(this.fragment.webView);
        parent.addView(view);
        this.customView = view;
        this.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (this.customView != null) {
            // The engine is told the view is gone before the views are swapped back. Nulling the
            // callback lets the next show request proceed normally.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
            ViewGroup parent = (ViewGroup) this.customView.getParent();
            parent.removeView(this.customView);
            parent.addView(this.fragment.webView);
            if (CustomViewChromeClient.this.actionBar != null) {
                CustomViewChromeClient.this.actionBar.show();
            }
            if (CustomViewChromeClient.this.activity instanceof TMWebViewActivity) {
                ((TMWebViewActivity) CustomViewChromeClient.this.activity).showToolbar();
            }
            this.customView = null;
        }
    }

}
