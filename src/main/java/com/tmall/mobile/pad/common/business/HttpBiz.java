/*
 * Wraps an HTTP client for sending requests synchronously or asynchronously, and decodes a
 * response body to text using the charset in its Content-Type header. Each asynchronous send
 * stores its Future in pendingFuture, which getFutureResponse returns, so a caller must read it
 * right after its own send. When no listener is given, the instance itself receives the finish
 * callback, which does nothing. The static helpers form the decoding path: convertHeader collapses
 * headers to their first values, parseCharset picks the charset from them, and responseToString
 * decodes the bytes with it. The eventBus field is the default bus unless one is passed in.
 */
package com.tmall.mobile.pad.common.business;

import android.util.Log;

import com.tmall.mobile.pad.TMApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.facebook.common.internal.Maps;
import unnamed.NetworkCallback;
import unnamed.NetworkEvent;
import unnamed.NetworkListener;
import unnamed.NetworkRequest;
import unnamed.ResponseData;
import de.greenrobot.event.EventBus;
import unnamed.HttpNetwork;
import unnamed.DefaultNetworkRequest;

public class HttpBiz implements NetworkCallback.FinishListener, NetworkListener {
    public static final ExecutorService executor;
    static {
        // No core threads and a SynchronousQueue mean there is no waiting queue: each task needs a
        // free or new thread and at most 10 run at once. Idle threads end after 60 seconds. An
        // 11th concurrent task is refused by the default policy with RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                0,
                10,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }
    public static ExecutorService getExecutor() {
        return executor;
    }
    protected HttpNetwork httpClient;
    public EventBus eventBus;
    /**
     * Holds only the Future of the most recent async send; each call overwrites it.
     */
    private Future<ResponseData> pendingFuture;

    public HttpBiz() {
        this(EventBus.getDefault());
    }
    public HttpBiz(EventBus eventBus) {
        this.eventBus = eventBus;
        httpClient = new HttpNetwork(TMApplication.appContext);
    }

    public void sendAsyncRequest(final String url, final NetworkListener listener) {
        try {
            NetworkRequest request = new DefaultNetworkRequest(new URL(url));
            sendAsyncRequest(request, listener);
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; nothing is sent and pendingFuture keeps its earlier
            // value.
            Log.e("HttpBiz", e.getMessage(), e);
        }
    }
    public void sendAsyncRequest(final NetworkRequest networkRequest, final NetworkListener listener) {
        if(listener == null) {
            pendingFuture = httpClient.asyncSend(networkRequest, null, null, this);
        } else {
            pendingFuture = httpClient.asyncSend(networkRequest, null, null, listener);
        }
    }

    public ResponseData sendSyncRequest(String url) {
        ResponseData responseData = null;
        try {
            NetworkRequest request = new DefaultNetworkRequest(new URL(url));
            responseData = sendSyncRequest(request, null);
        } catch (MalformedURLException e) {
            // On a malformed URL the method returns null.
            e.printStackTrace();
        }
        return responseData;

    }

    public String sendSyncStringRequest(String url) {
        return sendSyncStringRequest(new DefaultNetworkRequest(url), null);
    }

    public String sendSyncStringRequest(NetworkRequest request, Object obj) {
        ResponseData responseData = sendSyncRequest(request, obj);
        if(responseData != null) {
            // Null body bytes make responseToString return null.
            return responseToString(responseData.getBytedata(), responseData.getConnHeadFields());
        }
        return null;
    }

    public ResponseData sendSyncRequest(NetworkRequest request, Object obj) {
        return httpClient.syncSend(request, obj);
    }

    public Future<ResponseData> getFutureResponse() {
        return pendingFuture;
    }
    @Override
    public void onFinished(NetworkEvent.FinishEvent event, Object o) {

    }

    public static String responseToString(byte[] bytes, Map<String, List<String>> header){
        String result = null;
        if(bytes != null) {
            Map<String, String> httpResps = convertHeader(header);
            String charset = parseCharset(httpResps);
            try {
                // An unknown charset name throws UnsupportedEncodingException, which is logged,
                // and the method returns null.
                result = new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
                Log.e("HttpBiz", e.getMessage(), e);
            }
        }
        return result;
    }
    /**
     * 折疊成一个map
     * @param headerFields map<headerName, headerValue>
     * @return 转换过后的map
     */
    public static Map<String, String> convertHeader(Map<String, List<String>> headerFields) {
        Map<String, String> httpResps = Maps.newHashMap();
        if (headerFields != null) {
            //构造header
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                // Keeps only the first value of each header. An empty value list would make next()
                // throw NoSuchElementException.
                httpResps.put(entry.getKey(),
                        entry.getValue().iterator().next());//取第一个值
            }
        }
        return httpResps;
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The key "Content-Type" is matched regardless of case.
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                    break;
                }
            }
        }
        if (contentType != null) {
            // The first segment is the media type and is skipped. For "text/html; charset=UTF-8",
            // the second segment trims to "charset=UTF-8", splits into two parts and returns
            // "UTF-8". The name must be exactly lower-case "charset", and a segment without
            // exactly one "=" is ignored.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, "ISO-8859-1");
    }

}
