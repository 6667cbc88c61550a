/*
 * Fragment that hosts a TMWebView inside a SwipeRefreshLayout. onCreateView wires a
 * CustomViewChromeClient and a PageLoadWebViewClient, then loads the URL from the arguments, as a
 * POST when post data is given. Lifecycle callbacks are forwarded to the WebView, and the session
 * is checked on every resume. Back navigation skips history entries on click-tracking redirect
 * hosts. onPause, onStop, onSaveInstanceState and tryGoBack use webView without a null check, so
 * they rely on onCreateView having run.
 */
package com.tmall.mobile.pad.ui.webview;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import org.apache.http.util.EncodingUtils;

import unnamed.BrowserInitializer;

public class WebFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The URL from the arguments. It is never updated on navigation, so a refresh, and a resume
     * with nothing to go back to, both load this first URL.
     */
    private String url;
    /**
     * Package-private so that CustomViewChromeClient can detach and reattach it. It is null after
     * onDestroy.
     */
    TMWebView webView;

    /**
     * The "arg_url" and "arg_post_data" keys are read back in onCreateView. onSaveInstanceState
     * also writes "arg_url".
     */
    public static WebFragment newInstance(String url, String post) {
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        args.putString("arg_post_data", post);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final ActionBar actionBar = activity.getActionBar();

        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        webView = (TMWebView) view.findViewById(R.id.web_view);
        TMWebView.WebViewFilterListener webViewFilterListener = new TMWebView.WebViewFilterListener(getActivity(), webView);

        // Both clients receive the action bar and activity so they can toggle the chrome. Only the
        // page client gets refreshLayout, which it uses to drive the spinner.
        webView.setWebChromeClient(new CustomViewChromeClient(this, activity, actionBar, activity));

        webView.setWebViewClient(new PageLoadWebViewClient(this, activity, webViewFilterListener, actionBar, activity, refreshLayout));

        WebSettings settings = webView.getSettings();
        // Together these make pages lay out at their declared viewport width and start zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        BrowserInitializer.initActivity(getActivity(), getActivity().getWindow().getDecorView(), webView);

        Bundle arguments = getArguments();
        // Without arguments nothing is loaded and url stays null, so onResume skips its reload.
        if (arguments != null) {
            url = arguments.getString("arg_url");
            String postData = arguments.getString("arg_post_data");
            loadUrlOrPost(url, postData);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }

        // An invalid session starts a login. A valid one only has its cookies refreshed.
        if (!TMLoginProxy.isSessionValid()) {
            TMLoginProxy.login(false);
        } else {
            TMLoginProxy.refreshCookies();
        }
        if (url != null) {
            // The page reloads only when tryGoBack(false) returns false. For example, with history
            // [page, redirect, current], the call steps back two entries and no reload happens.
            // With [redirect, current], or an empty history (index -1), url is reloaded.
            if (!tryGoBack(false) && webView != null) {
                webView.loadUrlWithTTID(url);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        webView.stopLoading();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed, and the field is
            // nulled so later null checks see it as gone.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        webView.saveState(outState);
        // The current URL is stored under "arg_url", the key that onActivityCreated reads back.
        outState.putSerializable("arg_url", webView.getUrl());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The history is restored first, then the saved URL is loaded again.
            webView.restoreState(savedInstanceState);
            webView.loadUrlWithTTID(savedInstanceState.getString("arg_url"));
        }
    }

    public boolean onBackPressed() {
        return tryGoBack(true);
    }

    /**
     * Returns true when it navigated back. At the first entry (index 0) it returns false for the
     * back key, leaving the key to the activity, and true otherwise. It also returns false when
     * every earlier entry is a click-tracking redirect or the history is empty.
     */
    public boolean tryGoBack(boolean backKey) {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int index = webBackForwardList.getCurrentIndex();
        if (index != 0) {
            // walk back past click-tracking redirects; index ends at -1 if none is left
            for (index = index - 1; index >= 0; --index) {
                WebHistoryItem item = webBackForwardList.getItemAtIndex(index);
                String url = item.getUrl();
                if (url.startsWith("http://i.click.taobao.com/") || url.startsWith("https://i.click.taobao.com/") ||
                        url.startsWith("http://s.click.taobao.com/") || url.startsWith("https://s.click.taobao.com/")) {
                    continue;
                }
                break;
            }
            if (index >= 0) {
                // The offset is negative, e.g. a current index of 3 and a target of 1 gives
                // goBackOrForward(-2).
                webView.goBackOrForward(index - webBackForwardList.getCurrentIndex());
            } else {
                return false;
            }
        } else {
            return !backKey;
        }
        return true;
    }

    private void loadUrlOrPost(String url, String post) {
        // Non-empty post data is sent as the request body through postUrl. Otherwise the URL is
        // loaded as a GET.
        if (!TextUtils.isEmpty(post)) {
            webView.postUrl(url, EncodingUtils.getBytes(post, "BASE64"));
        } else {
            webView.loadUrlWithTTID(url);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first URL, not the page currently shown.
        webView.loadUrlWithTTID(url);
    }

}
