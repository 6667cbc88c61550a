/*
 * Decides whether a URL loaded in the hybrid web container should open a native page, and hands
 * the resulting Intent to a listener. doFilter calls the static filter, which tries login/logout
 * rewriting, then TMH5UrlInterceptor, then RewriteEngine. On a hit it wraps intent, URL and
 * listener in a Message for a main-thread Handler, whose handleMessage later calls the listener. A
 * static map of URLs to degrade URLs is shared by all instances.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于拦截h5 hybrid container内部的某些native url,
 * 处理成原生native页面,
 * 对于不处理的, 返回false
 *
 */
public class TMUrlFilter extends WVURLIntercepterDefault implements Handler.Callback {

    /**
     * ConcurrentHashMap rejects null keys and values, so the three static methods below throw
     * NullPointerException on a null url, and excludeItem also on a null degrade.
     */
    private static final Map<String, String> degradeMap = new ConcurrentHashMap<String, String>();

    public static void excludeItem(String url,String degrade){
        degradeMap.put(url,degrade);
    }

    public static boolean isExcluded(String url){
        return degradeMap.containsKey(url);
    }

    public static String getDegradeUrl(String url){
        return degradeMap.get(url);
    }


    public interface UrlFilterListener {
        void onUrlIntercept(Intent intent, String url);
    }

    static final class Pack {

        String url;
        Intent intent;
        /**
         * Held weakly so a queued message does not keep the listener alive; if it is collected
         * first, the intercept is silently dropped.
         */
        WeakReference<UrlFilterListener> listener;

        private Pack() {
        }

        static Pack create(Intent intent, String url, UrlFilterListener listener) {
            Pack pack = new Pack();
            pack.intent = intent;
            pack.url = url;
            pack.listener = new WeakReference<UrlFilterListener>(listener);
            return pack;
        }

    }

    private static final int WHAT_URL_INTERCEPT = 410;

    private Context context;
    private Handler handler;

    public TMUrlFilter(Context context) {
        this.context = context.getApplicationContext();
        // Bound to the main looper, so onUrlIntercept runs on the UI thread, after doFilter has
        // returned.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public boolean doFilter(String url, UrlFilterListener listener) {
        boolean handled = false;
        // With a null listener nothing is filtered and false is returned.
        if(listener != null) {
            Intent intent = filter(context, url);
            if(intent != null) {
                postIntercept(intent, url, listener);
                handled = true;
            }
        }
        return handled;
    }

    public static Intent filter(Context context, String url) {
        Intent intent = null;
        if(!TextUtils.isEmpty(url) && (intent != null || url != null)) {

            intent = RewriteEngine.parseLoginout(context, url);
            if(intent != null) {
                return intent;
            }
            try {
                Uri uri = Uri.parse(url);
                // A query of hybrid=true keeps the URL in the container: intent is still null
                // here, so null is returned. Uri.getQueryParameter throws
                // UnsupportedOperationException for opaque URIs such as mailto:, which are logged
                // and passed on to the interceptors.
                String hybridParam = uri.getQueryParameter("hybrid");
                if(Boolean.parseBoolean(hybridParam)) {
                    return intent;
                }
            } catch (UnsupportedOperationException e) {
                Log.d("TBUrlFilter", "Not an uniform url: " + url);
            }

            intent = TMH5UrlInterceptor.getInstance().getInterceptIntent(context, url);
            if (intent == null) {
                intent = RewriteEngine.rewriteUrl(context, url);
            }

            if(intent != null && NavigatorUtils.isPageUrlMatch(intent, "webview")) {
                String urlParam = NavigatorUtils.getQueryParameter(intent,
                        "url");
                // 当webviewurl与url不相等,且url符合app scheme时才拦截
                if(TextUtils.equals(urlParam, url) ||
                        !(url.startsWith("tmall") || url.startsWith("internal"))) {
                    intent = null;
                }
            }
        }
        return intent;
    }

    protected void postIntercept(Intent intent, String url, UrlFilterListener listener) {
        if(handler != null) {
            Message msg = Message.obtain();
            msg.what = WHAT_URL_INTERCEPT;
            msg.obj = Pack.create(intent, url, listener);
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        // The intercept message counts as handled even when the listener is gone; any other what
        // value returns false.
        switch (msg.what) {
            case WHAT_URL_INTERCEPT:
                Object obj = msg.obj;
                if(obj != null && obj instanceof Pack) {
                    Pack pack = (Pack)obj;
                    UrlFilterListener listener = pack.listener.get();
                    if(listener != null) {
                        listener.onUrlIntercept(pack.intent, pack.url);
                    }
                }
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Always returns false, leaving every URL for the container to load.
        return false;
    }

}
