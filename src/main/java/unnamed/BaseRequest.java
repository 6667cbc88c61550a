/*
 * Holds a network request with its context, output type and listener, and on construction fills in
 * fixed headers and a common parameter map that subclasses such as CoreNetRequestTask later sign
 * and send. The constructor calls initHeaders, which sets headers, charset, redirects and retries
 * on the wrapped request and then calls initParams. So request must be non-null, and context must
 * already be assigned because initParams reads device data through it. The params map is rebuilt
 * on each construction and is shared with subclasses as the unsigned base of the query.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.taobao.securityjni.SecBody;
import com.taobao.securityjni.tools.DataContext;
import com.tmall.wireless.netbus.gate.corenet.TMNetCorenetBaseRequest;

import java.util.HashMap;

public class BaseRequest implements RequestMarker {
    public Context context;

    public TMNetCorenetBaseRequest request;
    public Class<?> outputClass;
    public RequestListener listener;
    protected HashMap<String, String> params;

    public BaseRequest(Context context, TMNetCorenetBaseRequest request, Class<?> outputPOJOClass,
                       RequestListener listener) {
        this.request = request;
        this.context = context;
        this.outputClass = outputPOJOClass;
        this.listener = listener;
        // Must stay last: initHeaders reaches initParams, which reads context, so the fields above
        // have to be set first.
        initHeaders();
    }

    protected void initHeaders() {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        request.addHeader("User-Agent", "adclient");
        request.setCharset("UTF-8");
        request.setFollowRedirects(true);
        request.setRetryTime(3);
        initParams(request.getApiName(), request.isNeedSession(), request.isNeedSM());
    }

    private void initParams(String api, boolean isNeedSid, boolean isNeedSM) {
        params = new HashMap<String, String>();
        //t
        String t = String.valueOf(System.currentTimeMillis());
        // The same timestamp string is reused below as the input to getSecBodyData, so the t
        // parameter and the wua value come from one moment.
        params.put("t", t);
        //api
        params.put("api", api == null ? "" : api);
        //appKey
        String appkey = NetConfig.getYaAppKey();
        params.put("appKey", appkey == null ? "" : appkey);
        //imei
        params.put("imei", NetBusUtils.getImei(context));
        //imsi
        params.put("imsi", NetBusUtils.getImsi(context));
        //v
        params.put("v", NetBusUtils.getVersionInfo(context));
        //sid
        if (isNeedSid) {
            // sid is added only when the request asks for a session and a non-empty one is stored;
            // otherwise the key is absent rather than empty.
            String sid = NetConfig.getSid();
            if (!TextUtils.isEmpty(sid)) {
                params.put("sid", sid);
            }
        }
        if (isNeedSM) {
            // Any failure while building the wua value, including a context that is not a
            // ContextWrapper, is logged and swallowed, so the request still goes out without wua.
            try {
                SecBody secBody = new SecBody((ContextWrapper)context);
                DataContext ctx = new DataContext();
                ctx.extData = NetConfig.getYaAppKey().getBytes();
                String data = secBody.getSecBodyData(t);
                params.put("wua", data);
            } catch (Throwable e) {
                NetBusUtils.loge("" + e);
            }
        }
    }
}
