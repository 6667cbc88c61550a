/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.intf.MtopBuilder: one call to the MTOP gateway, sent
 * through the network SDK (ANet: DegradableNetwork, SPDY falling back to HTTP, while the SPDY switch
 * is on, else HttpNetwork) to the server the app's settings name.
 *
 * Wire form: POST {ConfigCenter.serverUrl()}/gw/{api}/{version}/ with the form fields
 * data (the request's JSON parameters), t (current time in ms) and the MTOP protocol parameters
 * that have a value (mtopsdk.mtop.protocol's ParamReaders through NetworkConverter): appKey
 * (ConfigCenter.envConfigs.getMtopAppKey()), ttid, deviceId, netType (NetworkStatusMonitor's)
 * and, while Login.checkSessionValid(), sid (Login.getSid()).
 * The answer is the JSON {"api":..,"v":..,"ret":["CODE::message"],"data":{..}} (MtopResponse).
 * The request object is turned into its call (MtopConvert) each time the call is sent, so a
 * builder that is sent again sends the object's current fields.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import com.taobao.login4android.Login;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import anetwork.channel.Network;
import anetwork.channel.Response;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.protocol.AppKeyParamReader;
import mtopsdk.mtop.protocol.DeviceIdParamReader;
import mtopsdk.mtop.protocol.EcodeParamReader;
import mtopsdk.mtop.protocol.ImeiParamReader;
import mtopsdk.mtop.protocol.ImsiParamReader;
import mtopsdk.mtop.protocol.LatitudeParamReader;
import mtopsdk.mtop.protocol.LongtitudeParamReader;
import mtopsdk.mtop.protocol.NetQualityParamReader;
import mtopsdk.mtop.protocol.NetTypeParamReader;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SidParamReader;
import mtopsdk.mtop.protocol.TtidParamReader;
import mtopsdk.mtop.transform.converter.NetworkConverter;
import mtopsdk.mtop.util.MtopStatistics;

import unnamed.ThreadPools;
import mtopsdk.mtop.transform.bodyhandler.MtopBodyHandlerFactory;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBuilder {

    protected final IMTOPDataObject inputDo;
    protected final String ttid;
    protected MethodEnum method = MethodEnum.POST;
    protected MtopListener listener;

    public MtopBuilder(IMTOPDataObject inputDo, String ttid) {
        this.inputDo = inputDo;
        this.ttid = ttid;
    }

    /** Kept with the call; the stand-in gateway is always asked by POST. */
    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    /** The listener asyncRequest tells of the call's events. */
    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sends the call on the network SDK's pool and tells the listener of the answer's headers, its
     * body as progress, and its end; returns the call's Future (of the answer).
     */
    public Object asyncRequest() {
        final MtopListener target = listener;
        return ThreadPools.getDefaulThreadPoolExecutor().submit(new Callable<MtopResponse>() {
            @Override
            public MtopResponse call() {
                MtopResponse response = syncRequest();
                if (target instanceof MtopCallback.MtopHeaderListener) {
                    ((MtopCallback.MtopHeaderListener) target).onHeader(
                            new MtopHeaderEvent(response.getResponseCode(), response.getHeaderFields()), null);
                }
                if (target instanceof MtopCallback.MtopProgressListener && response.getBytedata() != null) {
                    int size = response.getBytedata().length;
                    ((MtopCallback.MtopProgressListener) target).onDataReceived(new MtopProgressEvent(size, size), null);
                }
                if (target instanceof MtopCallback.MtopFinishListener) {
                    ((MtopCallback.MtopFinishListener) target).onFinished(new MtopFinishEvent(response), null);
                }
                return response;
            }
        });
    }

    /** Sends the call on the calling thread and returns the answer, never null. */
    public MtopResponse syncRequest() {
        MtopRequest request = MtopConvert.inputDoToMtopRequest(inputDo);
        if (request == null || request.getApiName() == null) {
            MtopResponse response = new MtopResponse(null, null, "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR", "API名称为空");
            return response;
        }
        return send(request, ttid);
    }

    private static MtopResponse send(MtopRequest request, String ttid) {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), null, null);
        try {
            StringBuilder form = new StringBuilder();
            appendField(form, "data", request.getData() != null ? request.getData() : "{}");
            appendField(form, "t", String.valueOf(System.currentTimeMillis()));
            form.append('&').append(NetworkConverter.createParamQueryStr(
                    NetworkConverter.createRequestParams(protocolParams(ttid)), "UTF-8"));
            byte[] body = form.toString().getBytes("UTF-8");

            URL url = new URL(ConfigCenter.serverUrl() + "/gw/" + URLEncoder.encode(request.getApiName(), "UTF-8")
                    + "/" + URLEncoder.encode(request.getVersion() != null ? request.getVersion() : "*", "UTF-8") + "/");
            RequestImpl call = new RequestImpl(url);
            call.setMethod("POST");
            call.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            call.setBodyHandler(new MtopBodyHandlerFactory(body).createBodyHandler());
            Context context = Mtop.instance(null).context;
            Network network = SwitchConfig.getInstance().isGlobalSpdySwitchOpen()
                    ? new DegradableNetwork(context) : new HttpNetwork(context);
            Response answer = network.syncSend(call, null);

            if (answer.getStatusCode() < 0) {
                response.setRetCode(MtopResponse.NETWORK_ERROR);
                response.setRetMsg(MtopResponse.NETWORK_ERROR_MSG);
            } else {
                response.setResponseCode(answer.getStatusCode());
                if (answer instanceof NetworkResponse) {
                    response.setMtopStat(new MtopStatistics(((NetworkResponse) answer).getStatisticData()));
                }
                response.setHeaderFields(copyHeaders(answer.getConnHeadFields()));
                response.setBytedata(answer.getBytedata());
                response.parseJsonByte();
            }
        } catch (IOException e) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg(MtopResponse.NETWORK_ERROR_MSG);
        }
        return response;
    }

    /** The protocol parameters that have a value; the session only while it is valid. */
    private static Map<String, ParamReader> protocolParams(String ttid) {
        ParamReader[] readers = {new AppKeyParamReader(), new TtidParamReader(ttid), new DeviceIdParamReader(),
                new NetTypeParamReader(), new NetQualityParamReader(), new EcodeParamReader(), new ImeiParamReader(),
                new ImsiParamReader(), new LatitudeParamReader(), new LongtitudeParamReader()};
        Map<String, ParamReader> params = new LinkedHashMap<String, ParamReader>();
        for (ParamReader reader : readers) {
            if (reader.getValue() != null) {
                params.put(reader.getKey(), reader);
            }
        }
        if (Login.checkSessionValid()) {
            params.put("sid", new SidParamReader());
        }
        return params;
    }

    private static void appendField(StringBuilder form, String name, String value) throws IOException {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, "UTF-8")).append('=')
                .append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
    }

    private static Map<String, List<String>> copyHeaders(Map<String, List<String>> headers) {
        Map<String, List<String>> copy = new HashMap<String, List<String>>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }
}
