package com.tmall.mobile.pad.ui.webview;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVJSAPIAuthCheck;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.util.Locale;

/**
 * The bridge's permission check: only the app's own pages may call the plugins. Those are http(s)
 * pages on the maker's domains (tmall.com, taobao.com, alipay.com and their sub-domains) and on
 * the server the app's settings name (ConfigCenter.serverUrl()). Other pages, and content that has
 * no web address (local files, data loaded without a base URL), are turned away.
 */
public class WVAuthCheck implements WVJSAPIAuthCheck {

    private static final String[] TRUSTED_DOMAINS = {"tmall.com", "taobao.com", "alipay.com"};

    @Override
    public boolean apiAuthCheck(String url, String obj, String methodname, String params) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        if (host.equalsIgnoreCase(Uri.parse(ConfigCenter.serverUrl()).getHost())) {
            return true;
        }
        for (String domain : TRUSTED_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
