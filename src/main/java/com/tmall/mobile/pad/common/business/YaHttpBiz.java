/*
 * Calls a signed POST API whose URL, app key and secret come from ConfigCenter, and posts the
 * parsed reply on the event bus. buildRequest gathers common fields, the caller's parameters as a
 * JSON string under "data", and a signature over them into the request's form parameters. Async
 * sends attach an inner listener that collects body chunks and headers; when the request finishes,
 * it decodes them and parses them through parseResponse. Sync sends return the parsed response
 * directly. Failures are posted as ErrorEvent.
 */
package com.tmall.mobile.pad.common.business;

import android.taobao.windvane.util.PhoneInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.utils.Bytes;
import com.tmall.mobile.pad.utils.TMAppInfo;
import com.tmall.mobile.pad.utils.TMTopSignTool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.common.internal.Maps;
import unnamed.NetworkCallback;
import unnamed.NetworkEvent;
import unnamed.KeyValue;
import unnamed.NetworkRequest;
import unnamed.ResponseData;
import de.greenrobot.event.EventBus;
import unnamed.ErrorEvent;
import unnamed.DefaultNetworkRequest;
import unnamed.SimpleKeyValue;

public class YaHttpBiz extends HttpExBiz {
    private static final String TAG = YaHttpBiz.class.getSimpleName();

    public YaHttpBiz(EventBus eventBus) {
        super(eventBus);
    }

    public YaHttpBiz() {

    }

    public <T extends BaseRequest> void sendAsyncRequest(T request, Class<? extends BaseResponse> responseClass) {
        NetworkRequest networkRequest = buildRequest(request);
        sendAsyncRequest(networkRequest, new NetworkListener(responseClass));
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseRequest, R extends BaseResponse> R sendSyncRequest(T request, Class<R> responseClass) {
        NetworkRequest networkRequest = buildRequest(request);
        // responseClass is passed as the context object of the send.
        ResponseData responseData = sendSyncRequest(networkRequest, responseClass);
        // An empty body posts an ErrorEvent carrying the response description, and the method
        // returns null.
        String jsonStr = responseToString(responseData.getBytedata(), responseData.getConnHeadFields());
        if (TextUtils.isEmpty(jsonStr)) {
            onErrorResponse(new Exception(responseData.getDesc()));
            return null;
        } else {
            // Unlike parseResponse, no retCod check happens here. A reply with retCod -1 is
            // returned as an object and no ErrorEvent is posted.
            return JSON.parseObject(jsonStr, responseClass);
        }
    }

    public void parseResponse(String jsonStr, Class<? extends BaseResponse> clazz) {
        BaseResponse response = JSON.parseObject(jsonStr, clazz);
        // A retCod of -1 posts an ErrorEvent with retMsg; any other value posts getData().
        if (response.ret.retCod == -1) {
            onErrorResponse(new Exception(response.ret.retMsg));
        } else {
            eventBus.post(response.getData());
        }
    }

    protected NetworkRequest buildRequest(BaseRequest request) {
        NetworkRequest networkRequest = new DefaultNetworkRequest(ConfigCenter.config.apiUrl);
        networkRequest.setMethod("POST");
        networkRequest.addHeader("User-Agent", "adclient");

        Map<String, String> params = Maps.newHashMap();
        addCommonParams(request.getApi(), params);

        JSONObject tempJsonObject = new JSONObject();
        // Each parameter is put into an org.json object. A value it rejects, such as a non-finite
        // double, is logged and left out of data.
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            try {
                tempJsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // 添加 data 字段
        params.put("data", tempJsonObject.toString());
        // 签名
        params.put("sign", TMTopSignTool.getSignature(params, ConfigCenter.config.appSecret));


        // The signature was computed after every field, data included, was in params, so it covers
        // them all. Here they are appended, sign included, after any parameters the request
        // already had, in HashMap iteration order.
        List<KeyValue> list = networkRequest.getParams();
        if (list == null) list = new LinkedList<KeyValue>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new SimpleKeyValue(entry.getKey(), entry.getValue()));
        }
        networkRequest.setParams(list);
        return networkRequest;
    }

    protected void addCommonParams(String api, Map<String, String> params) {
        // t is the current time in milliseconds; sid is added only while the login session is
        // valid.
        params.put("t", String.valueOf(System.currentTimeMillis()));
        params.put("api", api);
        params.put("appKey", ConfigCenter.config.appKey);
        params.put("imei", PhoneInfo.getImei(TMApplication.appContext));
        params.put("imsi", PhoneInfo.getImsi(TMApplication.appContext));
        params.put("v", TMAppInfo.getVersion());

        if (Login.checkSessionValid()) {
            params.put("sid", Login.getSid());
        }
    }

    public void onErrorResponse(Exception e) {
        eventBus.post(new ErrorEvent(e));
    }


    /**
     * 分析返回结果 , 回调返回
     */
    final class NetworkListener implements NetworkCallback.FinishListener, NetworkCallback.DataReceivedListener, NetworkCallback.ResponseCodeListener {

        private Class<? extends BaseResponse> responseClass;
        /**
         * Use one listener per request: chunks grows with every data callback and is never
         * cleared.
         */
        private List<byte[]> chunks = new LinkedList<byte[]>();

        /**
         * Set by onResponseCode. If that callback never fires, headers stay null, convertHeader
         * yields an empty map and the body decodes as ISO-8859-1.
         */
        private Map<String, List<String>> headers;
        private int statusCode;

        public NetworkListener(Class<? extends BaseResponse> clazz) {
            this.responseClass = clazz;
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object o) {
            // Chunks are joined in arrival order, then decoded with the charset from the stored
            // headers.
            String jsonStr = responseToString(
                    Bytes.concat(chunks.toArray(new byte[0][])),
                    headers
            );
            // No received data, or bytes in an unsupported charset, yields an ErrorEvent
            // carrying the event description.
            if (TextUtils.isEmpty(jsonStr)) {
                Exception exception = new Exception(event.getDesc());
                YaHttpBiz.this.eventBus.post(new ErrorEvent(exception));
            } else {
                try {
                    // Parse failures are posted as ErrorEvent instead of escaping the
                    // callback.
                    YaHttpBiz.this.parseResponse(jsonStr, responseClass);
                } catch (Exception e) {
                    YaHttpBiz.this.onErrorResponse(e);
                }
            }
        }

        @Override
        public void onDataReceived(NetworkEvent.DataReceivedEvent event, Object o) {
            chunks.add(event.getBytedata());
        }

        @Override
        public boolean onResponseCode(int i, Map<String, List<String>> map, Object o) {
            statusCode = i;
            headers = map;
            return false;
        }
    }


    public static abstract class BaseRequest {
        abstract public String getApi();

        /**
         * Filled by subclasses or callers; buildRequest serializes it into the data field.
         */
        public Map<String, Object> params = new HashMap<String, Object>();

        public Map<String, Object> getParams() {
            return params;
        }
    }

    public static abstract class BaseResponse implements IMTOPDataObject {
        /**
         * The same value that parseResponse checks for; isError needs ret to be set.
         */
        public static final int ERROR_CODE = -1;
        public Ret ret;
        public String api;
        public String v;

        public boolean isError() {
            return ret.retCod == ERROR_CODE;
        }

        /**
         * The value posted on the event bus when parseResponse sees a successful reply.
         */
        abstract public IMTOPDataObject getData();

        public static final class Ret implements IMTOPDataObject {
            public int retCod;
            public String retMsg;
        }
    }
}
