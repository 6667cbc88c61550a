/*
 * Carries JavaScript requests from the web plugin to the mtop network layer and sends the replies
 * back. sendRequest parses the JSON params, builds an MtopRequest and a cached RemoteBusiness, and
 * registers an MtopCallback2. That callback parses network success or error replies with
 * parseResult and delivers them through sendResult to the plugin, which is held by weak reference.
 * When a cached response arrives, the callback schedules a timeout; if no network reply comes
 * first, the cached response is parsed on a pool thread and posted to the main thread through
 * BridgeHandler. The plugin must call setWvPluginRef before any result is sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import anetwork.channel.statist.StatisticData;

import com.taobao.tao.remotebusiness.RBThreadPoolExecutor;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MtopBridgeHandler {
    /**
     * A weak reference, so a plugin that has been collected simply receives no results.
     */
    private WeakReference<MtopWVPlugin> pluginRef = null;
    /**
     * Bound to the main looper so postResult delivers on the UI thread.
     */
    private Handler mainHandler = new BridgeHandler(this, Looper.getMainLooper());

    /**
     * These static accessors let TimeoutNotifier and BridgeHandler reach the private parse and
     * send methods.
     */
    static BridgeResult parseResultFor(MtopBridgeHandler bridge, WVCallBackContext callbackContext,
            MtopResponse mtopResponse) {
        return bridge.parseResult(callbackContext, mtopResponse);
    }

    static void sendResultFor(MtopBridgeHandler bridge, BridgeResult result) {
        bridge.sendResult(result);
    }

    public void setWvPluginRef(MtopWVPlugin wvPlugin) {
        pluginRef = new WeakReference<>(wvPlugin);
    }

    private void sendResult(BridgeResult result) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("MtopWVBridge", "call result, retString: " + result.toString());
        }

        if (pluginRef.get() != null) {
            pluginRef.get().wvCallback(result);
        }
    }

    /**
     * Code 500 is the one BridgeHandler handles.
     */
    final void postResult(BridgeResult result) {
        mainHandler.obtainMessage(500, result).sendToTarget();
    }

    void sendRequest(WVCallBackContext callbackContext, String param) {
        if (TBSdkLog.isPrintLog()) TBSdkLog.d("MtopWVBridge", "Send Params: " + param);
        BridgeRequest bridgeRequest = parseParams(param);
        // Invalid JSON or a missing "api" yields a result with ret ["HY_PARAM_ERR"]. It is sent at
        // once and marked as failure.
        if (bridgeRequest == null) {
            BridgeResult result = new BridgeResult(callbackContext);
            result.addData("ret", new JSONArray().put("HY_PARAM_ERR"));
            sendResult(result);
            return;
        }

        MtopRequest mtopRequest = buildRequest(bridgeRequest);
        RemoteBusiness remoteBusiness = createBusiness(mtopRequest, bridgeRequest);
        // The "timer" value becomes the delay that starts counting when a cached response arrives.
        remoteBusiness.registeListener(new MtopCallback2(callbackContext, remoteBusiness, bridgeRequest.timer));
        remoteBusiness.startRequest();
    }

    private BridgeRequest parseParams(String param) {
        try {
            BridgeRequest request = new BridgeRequest();
            JSONObject json = new JSONObject(param);
            // getString throws when "api" is missing, which lands in the catch and returns null.
            request.api = json.getString("api");
            // Defaults are version "*", GET, no ecode, security on and a 500 ms timer. For
            // example, {"api":"a.b","post":1} gives a POST with version "*".
            request.version = json.optString("v", "*");
            request.post = json.optInt("post", 0) != 0;
            request.ecode = json.optInt("ecode", 0) != 0;
            request.isSec = json.optInt("isSec", 1) != 0;
            request.ttid = json.optString("ttid");
            request.timer = json.optInt("timer", 500);
            JSONObject data = json.optJSONObject("param");
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each entry of the nested "param" object is copied into the request data as a
                    // string.
                    request.addData(key, data.getString(key));
                }
            }
            return request;
        } catch (JSONException e) {
            TBSdkLog.e("MtopWVBridge", "parseParams error, param=" + param);
        }
        return null;
    }

    private MtopRequest buildRequest(BridgeRequest bridgeRequest) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(bridgeRequest.api);
        mtopRequest.setVersion(bridgeRequest.version);
        mtopRequest.setNeedEcode(bridgeRequest.ecode);
        // A session is required for every request, whatever the params say.
        mtopRequest.setNeedSession(true);
        mtopRequest.dataParams = bridgeRequest.getData();
        // The data map is also serialized into the request's data string.
        mtopRequest.setData(ReflectUtil.converMapToDataStr(mtopRequest.dataParams));
        return mtopRequest;
    }

    private RemoteBusiness createBusiness(MtopRequest mtopRequest, BridgeRequest bridgeRequest) {
        // A blank ttid in the params falls back to the global ttid.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest, StringUtils.isBlank(bridgeRequest.ttid)
                ? SDKConfig.getInstance().getGlobalTtid() : bridgeRequest.ttid);
        remoteBusiness.protocol(ProtocolEnum.HTTP);
        // Caching is what lets onCached fire and start the timeout path.
        remoteBusiness.useCache();
        if (bridgeRequest.isSec) {
            // isSec defaults to on, so wua is added unless the params set "isSec":0.
            remoteBusiness.useWua();
        }
        remoteBusiness.reqMethod(bridgeRequest.post ? MethodEnum.POST : MethodEnum.GET);
        return remoteBusiness;
    }

    private BridgeResult parseResult(WVCallBackContext callbackContext, MtopResponse mtopResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        BridgeResult result = new BridgeResult(callbackContext);
        // Failure is the default; only a successful API response sets success.
        result.addData("ret", new JSONArray().put("HY_FAILED"));
        if (mtopResponse == null) {
            // A null response comes from the timeout path when no cached response was stored, and
            // is reported with code "-1".
            result.addData("code", "-1");
            TBSdkLog.d("MtopWVBridge", "parseResult: time out");
        } else {
            result.addData("code", String.valueOf(mtopResponse.getResponseCode()));
            if (mtopResponse.isSessionInvalid()) {
                // An invalid session replaces ret with ERR_SID_INVALID and skips parsing the body.
                result.addData("ret", new JSONArray().put("ERR_SID_INVALID"));
            } else {
                try {
                    if (mtopResponse.getBytedata() != null) {
                        // The body is decoded as UTF-8 JSON and replaces the default payload
                        // entirely, so the default ret disappears when the body parses.
                        JSONObject responseJson = new JSONObject(
                                new String(new String(mtopResponse.getBytedata(), "utf-8")));
                        responseJson.put("code", String.valueOf(mtopResponse.getResponseCode()));
                        JSONObject statJson = new JSONObject();
                        // When stats are missing, both fields are reported as 0.
                        if (mtopResponse.getMtopStat() == null || mtopResponse.getMtopStat().getNetStat() == null) {
                            statJson.put("oneWayTime", 0);
                            statJson.put("recDataSize", 0);
                        } else {
                            StatisticData netStat = mtopResponse.getMtopStat().getNetStat();
                            statJson.put("oneWayTime", netStat.oneWayTime_AEngine);
                            statJson.put("recDataSize", netStat.totalSize);
                        }
                        responseJson.put("stat", statJson);
                        result.setData(responseJson);
                    }
                    // Success does not depend on a body: an API success with no body is sent as
                    // success while still carrying ret ["HY_FAILED"].
                    if (mtopResponse.isApiSuccess()) {
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    if (TBSdkLog.isPrintLog()) {
                        TBSdkLog.e("MtopWVBridge",
                                "parseResult mtop response parse fail, content: " + mtopResponse.toString());
                    }
                }

                // The cost time is logged only on this branch, not for a null response or an
                // invalid session.
                StringBuilder sb = new StringBuilder();
                sb.append("parseResult cost time(ms):");
                sb.append(System.currentTimeMillis() - currentTimeMillis);
                TBSdkLog.d("MtopWVBridge", sb.toString());
            }
        }

        return result;
    }

    /**
     * Listener for one request. Its synchronized methods share finished and timedOut, so the
     * answer comes from either the network reply or the cache timeout.
     */
    class MtopCallback2 implements RemoteListener, CacheListener {
        private WeakReference<RemoteBusiness> businessRef;
        /**
         * Set by onCached and read later by TimeoutNotifier.
         */
        MtopResponse cachedResponse;
        private long timeoutMs;
        WVCallBackContext jsContext;
        /**
         * finished is set by a network reply, and timedOut is set by the timeout path.
         */
        private boolean finished = false;
        private boolean timedOut = false;

        public MtopCallback2(WVCallBackContext callbackContext, RemoteBusiness remoteBusiness, long timeout) {
            this.jsContext = callbackContext;
            this.timeoutMs = timeout;
            businessRef = new WeakReference<>(remoteBusiness);
        }

        // Bridge that owns this callback, for the runnables it schedules.
        MtopBridgeHandler getBridge() {
            return MtopBridgeHandler.this;
        }

        /**
         * Called by TimeoutTask on the scheduler thread. It does nothing once a network reply has
         * already finished the request.
         */
        public synchronized void onTimeOut() {
            if (!finished) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d("MtopWVBridge", "callback onTimeOut");
                }
                // After this flag is set, onSuccess and onError ignore late replies. The cached
                // response is then parsed on a pool thread.
                timedOut = true;
                businessRef.get().cancelRequest();
                RBThreadPoolExecutor.getDefaultThreadPoolExecutor()
                                    .submit(new TimeoutNotifier(this));
            }
        }

        @Override
        public synchronized void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            // Null responses and replies arriving after the timeout are ignored. This sendResult
            // runs on the listener's thread, not through mainHandler.
            if (mtopResponse != null && !timedOut) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback onSuccess");
                }
                finished = true;
                sendResult(parseResult(jsContext, mtopResponse));
            }
        }

        @Override
        public synchronized void onError(int i, MtopResponse mtopResponse, Object o) {
            // Follows the same rule as onSuccess: no null response and no reply after the timeout.
            if (mtopResponse != null && !timedOut) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback onError");
                }
                finished = true;
                sendResult(parseResult(jsContext, mtopResponse));
            }
        }

        @Override
        public synchronized void onCached(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o) {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d("MtopWVBridge", "RemoteBusiness callback  onCached");
            }
            // Each cache event schedules a new timeout of timeoutMs, 500 ms by default.
            if (mtopCacheEvent != null) {
                cachedResponse = mtopCacheEvent.getMtopResponse();
                RBThreadPoolExecutor.getScheduledThreadPoolExecutor()
                                    .schedule(new TimeoutTask(this), timeoutMs, TimeUnit.MILLISECONDS);
            }
        }
    }
}
