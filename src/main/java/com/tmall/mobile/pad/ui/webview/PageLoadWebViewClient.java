/*
 * Web client that ties each page load to the fragment's chrome. When a page starts, it opens a
 * performance-track entry and applies the page's hidenav flag to the action bar and toolbar. It
 * also turns on the pull-to-refresh spinner. When the page finishes, it closes the track entry and
 * may copy the page title to the activity. It then sends a page-edit user-track event and stops
 * the spinner.
 */
package com.tmall.mobile.pad.ui.webview;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.tmall.mobile.pad.common.navigator.TMUrlFilter;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

import java.util.Properties;

class PageLoadWebViewClient extends TMWebViewClient {
    final WebFragment fragment;
    final ActionBar actionBar;
    final Activity activity;
    final SwipeRefreshLayout refreshLayout;

    PageLoadWebViewClient(WebFragment fragment, Context context, TMUrlFilter.UrlFilterListener urlFilterListener, ActionBar actionBar, Activity activity, SwipeRefreshLayout refreshLayout) {
        super(context, urlFilterListener);
        this.fragment = fragment;
        this.actionBar = actionBar;
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            TMPerformanceTrack.pushProcess(65182, "Page_H5", (url.contains("?")) ? url.substring(0, url.lastIndexOf("?")) : url, null);
        }
        super.onPageStarted(view, url, favicon);

        // Failures while parsing the URL are only logged. The spinner below is still switched on.
        try {
            Uri parse = Uri.parse(url);
            // Only a hidenav value of exactly "1" hides the bars. Any other value, or none, shows
            // them, so each navigation resets their visibility.
            boolean hideNav = TextUtils.equals(parse.getQueryParameter("hidenav"), "1");
            if (hideNav) {
                if (PageLoadWebViewClient.this.actionBar != null) {
                    PageLoadWebViewClient.this.actionBar.hide();
                }
            } else {
                if (PageLoadWebViewClient.this.actionBar != null) {
                    PageLoadWebViewClient.this.actionBar.show();
                }
            }
            if (PageLoadWebViewClient.this.activity instanceof TMWebViewActivity) {
                if (hideNav) {
                    ((TMWebViewActivity) PageLoadWebViewClient.this.activity).hideToolbar();
                } else {
                    ((TMWebViewActivity) PageLoadWebViewClient.this.activity).showToolbar();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
        // Turned off again in onPageFinished.
        PageLoadWebViewClient.this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            TMPerformanceTrack.popProcess(65182, "Page_H5", (url.contains("?")) ? url.substring(0, url.lastIndexOf("?")) : url, null);
        }

        String title = view.getTitle();
        if (title != null && !url.contains(title) && !title.contains("hybrid=true") && !title.contains(".taobao.com")) {
            PageLoadWebViewClient.this.activity.setTitle(title);
        }
        // 实现EDIT事件的Properties值
        Properties properties = new Properties();
        // getOriginalUrl is the URL as first requested, before any redirects.
        if (!TextUtils.isEmpty(view.getOriginalUrl())) {
            properties.setProperty("url", view.getOriginalUrl());
        }
        if (!TextUtils.isEmpty(view.getTitle())) {
            properties.setProperty("title", view.getTitle());
        }
        // The event is sent only when at least one of url or title was set.
        if (properties.size() > 0) {
            TMUserTrack.pageEdit("WebViewP", properties);
        }
        PageLoadWebViewClient.this.refreshLayout.setRefreshing(false);
    }

}
