/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.intf.MtopBuilder: one call to the MTOP gateway, sent
 * over HttpURLConnection to the server the app's settings name.
 *
 * Wire form: POST {ConfigCenter.serverUrl()}/gw/{api}/{version}/ with the form fields
 * data (the request's JSON parameters), appKey (ConfigCenter.envConfigs.getMtopAppKey()),
 * t (current time in ms) and, while Login.checkSessionValid(), sid (Login.getSid()).
 * The answer is the JSON {"api":..,"v":..,"ret":["CODE::message"],"data":{..}} (MtopResponse).
 * The request object is turned into its call (MtopConvert) each time the call is sent, so a
 * builder that is sent again sends the object's current fields.
 */
package mtopsdk.mtop.intf;

import com.taobao.login4android.Login;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBuilder {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    protected final IMTOPDataObject inputDo;
    protected final String ttid;
    protected MethodEnum method = MethodEnum.POST;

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

    /** Sends the call on the calling thread and returns the answer, never null. */
    public MtopResponse syncRequest() {
        MtopRequest request = MtopConvert.inputDoToMtopRequest(inputDo);
        if (request == null || request.getApiName() == null) {
            MtopResponse response = new MtopResponse(null, null, "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR", "API名称为空");
            return response;
        }
        return send(request);
    }

    private static MtopResponse send(MtopRequest request) {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), null, null);
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            appendField(form, "data", request.getData() != null ? request.getData() : "{}");
            appendField(form, "appKey", ConfigCenter.envConfigs.getMtopAppKey());
            appendField(form, "t", String.valueOf(System.currentTimeMillis()));
            if (Login.checkSessionValid()) {
                appendField(form, "sid", Login.getSid());
            }
            byte[] body = form.toString().getBytes("UTF-8");

            URL url = new URL(ConfigCenter.serverUrl() + "/gw/" + URLEncoder.encode(request.getApiName(), "UTF-8")
                    + "/" + URLEncoder.encode(request.getVersion() != null ? request.getVersion() : "*", "UTF-8") + "/");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResponseCode(code);
            response.setHeaderFields(copyHeaders(connection.getHeaderFields()));
            response.setBytedata(in != null ? readAll(in) : null);
            response.parseJsonByte();
        } catch (IOException e) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg(MtopResponse.NETWORK_ERROR_MSG);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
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

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
