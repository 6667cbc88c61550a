package com.tmall.mobile.pad.common.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tmall.mobile.pad.R;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.common.internal.Maps;
import unnamed.ParamMap;

public final class NavigatorUtils {
    /**
     * Stores url as an extra under a fixed key; a null intent is ignored.
     */
    static final void putOriginUrl(Intent intent, String url) {
        if (intent != null) {
            intent.putExtra("com.tmall.wireless.navigator.orgin.url", url);
        }
    }

    public static void viewDetail(Context context, String itemId) {
        Intent intent = NavigatorUtils.createIntent(context, "itemDetail", ParamMap.of("itemId", itemId));
        context.startActivity(intent);
    }


    public static void viewInWebView(Context context, String url) {
        Intent intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", url));
        context.startActivity(intent);
    }


    public static void openH5Page(Context context, String url) {
        Intent intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", Uri.parse(url).buildUpon().appendQueryParameter("hybrid", "true").build().toString()));
        context.startActivity(intent);
    }

    public static void enterShop(Context context, long shopId) {
        // The id travels as text, so 123 becomes shopId=123; the slide-in animation needs an
        // Activity and is skipped for any other context.
        Intent intent = NavigatorUtils.createIntent(context, "shop", ParamMap.of("shopId", Long.toString(shopId)));
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, 0);
        }
    }

    public static void openH5PageWithPost(Context context, String url, String queryData) {
        // The POST is described by parameters rather than performed here: the webview page
        // receives forcewap=true, method=post and the raw querydata along with the hybrid URL.
        Intent intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", Uri.parse(url).buildUpon().appendQueryParameter("hybrid", "true").build().toString(),
                "forcewap", "true",
                "method", "post",
                "querydata", queryData));
        context.startActivity(intent);
    }

    public static boolean isPassThrough(String url) {
        boolean result = false;

        // A null or empty URL gives false, and any exception from reading the query, such as on an
        // opaque URI like mailto:x, also gives false.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            try {
                String hybrid = uri.getQueryParameter("hybrid");
                String forceH5 = uri.getQueryParameter("forceH5");
                // Values are compared exactly, so hybrid=TRUE or forceH5=true do not match.
                if (TextUtils.equals("true", hybrid) || TextUtils.equals("YES", forceH5)) {
                    result = true;
                }
            } catch (Exception exception) {
                result = false;
            }
        }

        return result;
    }


    //__meta__=
    public static final Map<String, String> getMetaInfo(Intent intent) {
        // Expects the intent to carry data; the __meta__ value is URL-decoded a second time, and
        // the raw value is kept if that decode fails, before it is parsed as JSON.
        final String metaInfo = Uri.parse(intent.getDataString()).getQueryParameter("__meta__");
        Map<String, String> metaInfoMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(metaInfo)) {
            String metaInfoDecoded = metaInfo;
            try {
                metaInfoDecoded = URLDecoder.decode(metaInfo, "UTF-8");
            } catch (IllegalArgumentException e2) {
                Log.e("NavigatorUtils", e2.getMessage(), e2);
            } catch (UnsupportedEncodingException e2) {
                Log.e("NavigatorUtils", e2.getMessage(), e2);
            }

            try {
                final JSONObject jsonObject = new JSONObject(metaInfoDecoded);
                // optInt turns a missing or non-numeric key into 0, so once the JSON parses the
                // map always holds both keys; {"needLogin":1} gives intentFlag=0 and needLogin=1,
                // while bad JSON leaves the map empty.
                metaInfoMap.put("intentFlag", String.valueOf(jsonObject.optInt("intentFlag")));
                metaInfoMap.put("needLogin", String.valueOf(jsonObject.optInt("needLogin")));
            } catch (JSONException e) {
                Log.e("NavigatorUtils", e.getMessage(), e);
            }
        }
        return metaInfoMap;
    }

    public static final boolean isTabSwitchMatch(Intent intent) {
        boolean match = false;
        if (intent != null) {
            Set<String> categories = intent.getCategories();
            if (categories != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)
                        && "com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION".equals(action)
                        && categories.contains("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION")) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String scheme = data.getScheme();
                        String authority = data.getHost();
                        // Slashes and question marks are stripped, so /cart/ reduces to cart; an
                        // empty result fails the match.
                        String path = data.getPath().replace("/", "").replace("?", "");

                        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(authority) && !TextUtils.isEmpty(path) && "tmall".equals(scheme) && "tab.switch".equals(authority)) {
                            match = true;
                        }
                    }
                }
            }
        }
        return match;
    }

    public static final boolean isPageUrlMatch(Intent intent, String matchPath) {
        boolean match = false;
        if (intent != null && !TextUtils.isEmpty(matchPath)) {
            Set<String> categories = intent.getCategories();
            if (categories != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)
                        && "com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION".equals(action)
                        && categories.contains("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION")) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String scheme = data.getScheme();
                        String authority = data.getHost();
                        String path = data.getPath().replace("/", "").replace("?", "");

                        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(authority) && !TextUtils.isEmpty(path) && "tmall".equals(scheme) && "page.tm".equals(authority)) {
                            if (path.startsWith(matchPath)) {
                                match = true;
                            }

                        }
                    }
                }
            }
        }

        return match;
    }

    public static Map<String, String> getQueryParams(Intent intent) {
        Map<String, String> result = Maps.newHashMap();
        if (intent != null) {
            Uri url = intent.getData();
            if (url != null) {

                // Each value gets a second decode after Uri's own, so a%2520b ends up as "a b"; if
                // that decode fails the once-decoded value is kept, empty values and their keys
                // are left out, and the returned map is read-only.
                Set<String> queryKeys = url.getQueryParameterNames();
                for (String key : queryKeys) {
                    String value = url.getQueryParameter(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (IllegalArgumentException e) {
                            Log.e("NavigatorUtils", e.getMessage(), e);
                        } catch (UnsupportedEncodingException e) {
                            Log.e("NavigatorUtils", e.getMessage(), e);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            result.put(key, value);
                        }
                    }
                }
            }
        }
        return Collections.unmodifiableMap(result);
    }

    public static String getQueryParameter(Intent intent, String key) {

        // Unlike getQueryParams, this returns null for a missing key and can return an empty
        // string; only non-empty values get the second decode.
        String value = null;

        if (intent != null && !TextUtils.isEmpty(key)) {
            Uri url = intent.getData();
            if (url != null) {
                value = url.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        Log.e("NavigatorUtils", e.getMessage(), e);
                    } catch (UnsupportedEncodingException e) {
                        Log.e("NavigatorUtils", e.getMessage(), e);
                    }
                }
            }
        }

        return value;
    }

    /**
     * Always returns an intent, set to the caller's package when a context is given; with an empty
     * matchPath or a URI build error it has no action, category or data, so isPageUrlMatch will
     * never match it.
     */
    public static final Intent createIntent(Context context, String matchPath, Map<String, String> params) {
        Intent intent = new Intent();
        if (context != null) {
            intent.setPackage(context.getPackageName());
        }
        if (!TextUtils.isEmpty(matchPath)) {
            try {
                String schema = "tmall";
                String authority = "page.tm";
                String query = null;
                String fragment = null;
                // Port -1 leaves the port out of the URI.
                int port = -1;
                if (params != null && params.size() > 0) {
                    // Each map entry becomes a form-encoded pair in the map's iteration order;
                    // {itemId=42} gives the query itemId=42, and a value "a b" is encoded as a+b.
                    List<NameValuePair> nvps = new LinkedList<NameValuePair>();
                    Set<String> keys = params.keySet();
                    Iterator<String> iter = keys.iterator();
                    Iterator entryIterator = params.entrySet().iterator();

                    while (entryIterator.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry) entryIterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        nvps.add(new BasicNameValuePair(key, value));
                    }

                    query = URLEncodedUtils.format(nvps, "UTF-8");
                    nvps.clear();
                }

                URI uri = URIUtils.createURI(schema, authority, port, matchPath, query, fragment);
                // The action, category and tmall/page.tm data set here are the exact shape that
                // isPageUrlMatch checks for.
                intent.setAction("com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION");
                intent.addCategory("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION");
                intent.setData(Uri.parse(uri.toString()));
            } catch (Exception e) {
                Log.e("NavigatorUtils", e.getMessage(), e);
            }
        }

        if (TextUtils.equals(matchPath, "searching")) {
            // The search page is not kept in the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }

        return intent;
    }
}
