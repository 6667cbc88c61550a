/*
 * Turns a prepared BaseRequest into an asynchronous HTTP call. call() first fills in the method
 * and either the GET URL or a POST body, then hands the request to the network library with the
 * ResponseCollector as callback. Both branches use buildQueryString, which copies the base params,
 * adds the request's data, signs the whole map and URL-encodes it into key=value pairs. The
 * listener passed in must be a ResponseCollector or null, because the constructor casts it and
 * tells it which class to parse the body into. call() returns whatever asyncSend returns; the
 * response itself arrives later through the collector.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.http.HttpNetwork;

import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;
import com.tmall.wireless.netbus.gate.corenet.TMNetCorenetBaseRequest;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class CoreNetRequestTask extends BaseRequest implements Callable {
    public TMNetCorenetBaseRequest networkRequest;

    public ResponseCollector responseListener;

    public CoreNetRequestTask(Context context, TMNetCorenetBaseRequest request, Class<?> outputPOJOClass, RequestListener listener) {
        super(context, request, outputPOJOClass, listener);
        this.networkRequest = request;
        // The cast throws ClassCastException for any other RequestListener type; null passes and
        // leaves the collector unset.
        this.responseListener = (ResponseCollector)listener;
        if (this.responseListener != null){
            this.responseListener.setOutputClass(outputClass);
        }
    }

    @Override
    public Object call() {
        prepareRequest();
        return sendAsync();
    }

    private void prepareRequest() {
        networkRequest.setMethod(networkRequest.getHttpTypeString());
        // Only GET and POST are handled; any other type leaves neither URI nor body set here.
        if (HttpType.GET == networkRequest.getHttpType()) {
            // For GET the URL is host/apiVersion/?query, e.g. with version 1.0 it becomes
            // <host>/1.0/?t=...&api=...&sign=....
            StringBuffer urlBuffer = new StringBuffer(NetConfig.getYaHost()).append("/").append(
                networkRequest.getApiVersion()).append("/?").append(buildQueryString());
            try {
                // A malformed URL is only printed, and the request keeps whatever URI it had
                // before.
                networkRequest.setUri(URI.create(urlBuffer.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (HttpType.POST == networkRequest.getHttpType()) {
            String postString = buildQueryString();
            // For POST the same signed string becomes the body, streamed out by PostBodyHandler.
            networkRequest.setBodyHandler(new PostBodyHandler(this, postString));
        }
    }

    private Object sendAsync() {
        Network mCallNet;
        // NetConfig.spdyOpen picks the DegradableNetwork client; otherwise plain HttpNetwork is
        // used.
        if (NetConfig.spdyOpen) {
            mCallNet = new DegradableNetwork(context);
        } else {
            mCallNet = new HttpNetwork(context);
        }
        NetBusUtils.logd("ya useSpdy " + NetConfig.spdyOpen);
        return mCallNet.asyncSend(networkRequest, null, null, responseListener);
    }


    /**
     * 根据所需参数构造请求uri
     */
    private String buildQueryString() {
        StringBuilder gestBuilder = new StringBuilder();
        try {
            // Works on a copy so that data and sign are never written into the shared params map,
            // and repeated builds start from the same base.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.putAll(params);
            paramsMap.put("data", networkRequest.getDataParams());
            String sign = null;
            // With no secret configured, the security library's signature over a sorted copy is
            // used; otherwise SignUtils signs with the secret. A null signature is sent as an
            // empty sign value.
            if (TextUtils.isEmpty(NetConfig.getYaSecret())) {
                sign = signParams(paramsMap);
            } else {
                sign = SignUtils.getSignature(paramsMap, NetConfig.getYaSecret());
            }
            paramsMap.put("sign", sign == null ? "" : sign);
            // Pairs follow HashMap iteration order, with & written only between pairs, so there is
            // no trailing separator. A null value makes URLEncoder.encode throw, and the catch
            // below then returns only the pairs built so far.
            Iterator keyIt = paramsMap.keySet().iterator();
            while (keyIt.hasNext()) {
                String key = (String)keyIt.next();
                String value = paramsMap.get(key);
                String format = String.format("%s=%s", key, NetBusUtils.getNoneNullString(
                    URLEncoder.encode(value, "UTF-8")));
                gestBuilder.append(format);
                if (keyIt.hasNext()) {
                    gestBuilder.append("&");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return gestBuilder.toString().trim();
    }

    /**
     * Hands a TreeMap copy to getTopSign, so keys are seen in sorted order. Any failure, including
     * a null app key or a context that is not a ContextWrapper, is logged and yields null.
     */
    private String signParams(HashMap<String, String> map) {
        String ret = null;
        try {
            SecretUtil secretUtil = new SecretUtil((ContextWrapper)context);
            DataContext ctx = new DataContext();
            ctx.extData = NetConfig.getYaAppKey().getBytes();
            ret = secretUtil.getTopSign(new TreeMap<String, String>(map), ctx);
        } catch (Exception e) {
            NetBusUtils.loge("Sign error: " + e.toString());
        }
        return ret;
    }

}
