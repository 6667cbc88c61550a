/*
 * Holds the settings for one request, filled in three layers by the constructor. The layers are
 * built-in defaults, then the SDK channel's apiName, then any fields present in the rawConfig
 * JSON. The string setters ignore null or empty values, so a blank JSON field keeps the earlier
 * layer's value. The RequestCodec decorators read the HTTPS flag, request key, module and method,
 * and write back enabled and session.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.pay.channel.ChannelInfo;

public class RequestConfig2 {

    /**
     * Starts true. ZipDecorator and QuickpayDecorator set it from the outcome of their GZIP
     * handling, and FirstRequestDecorator sends it as the gzip field.
     */
    private boolean enabled = true;

    private String namespace;

    private String apiVersion;

    private String encType;

    private String apiName;

    private String moduleName;

    private String methodName;

    private String host;

    /**
     * Empty until getRequestKey first runs; that call fills it with AppContext.getDefaultKey() and
     * keeps the value.
     */
    private String requestKey = "";

    private boolean https;

    /**
     * Separate from enabled: only setGzip changes it, and ZipDecorator.decode reads it to decide
     * whether to expand the response.
     */
    private boolean gzip = false;

    private String session;

    private String requestParam;
    private String rawConfig;

    /**
     * Stays true unless rawConfig parses fully, in which case it takes the https value.
     */
    private boolean valid = true;

    public RequestConfig2(String rawConfig) {
        // 初始化默认值
        this.rawConfig = rawConfig;
        loadConfig();

    }

    private void loadConfig() {
        namespace = "com.alipay.mobilecashier";
        apiName = "com.alipay.quickpay";
        apiVersion = GlobalConstant.apiVersion;
        moduleName = "cashier";
        methodName = "main";
        encType = "application/octet-stream;binary/octet-stream";
        host = AppContext.getInstance().getEnvConfig().getHost();
        https = true;

        // A channel apiName replaces the default even when it is null or empty, because this
        // assignment bypasses setApiName.
        MspProvider provider = MspProvider.getSdkInstance();
        if (provider != null) {
            ChannelInfo channelInfo = provider.getChannelInfo();
            if (channelInfo != null) {
                apiName = channelInfo.getApiName();
            }
        }
        if (!TextUtils.isEmpty(rawConfig)) {
            // 根据 rawConfig 更新默认值
            try {
                JsonObj rawJson = new JsonObj(rawConfig);
                if (null != rawJson) {
                    if (rawJson.has("namespace")) {
                        setNamespace(rawJson.getString("namespace"));
                    }

                    if (rawJson.has("apiVersion")) {
                        setApiVersion(rawJson.getString("apiVersion"));
                    }

                    // e.g.MSP-SERIVCES/cashier/pay
                    if (rawJson.has("name")) {
                        String requestContent = rawJson.getString("name");
                        if (!TextUtils.isEmpty(requestContent)) {
                            // Only names with at least three slash-separated parts change module
                            // and method. "x/cashier/pay" gives cashier and pay, while
                            // "cashier/pay" keeps cashier and main.
                            String[] items = requestContent.split("/");
                            if (items.length > 2) {
                                setModuleName(items[1]);
                                setMethodName(items[2]);
                            }

                        }
                    }

                    if (rawJson.has("https")) {
                        // Assigned directly, unlike the string fields, so an explicit false turns
                        // off the decorators' HTTPS handling and also sets valid to false.
                        https = rawJson.getBoolean("https");
                    }

                    if (rawJson.has("apiName")) {
                        String apiNameStr = rawJson.getString("apiName");
                        // An empty apiName falls back to the channel's name; if that is also
                        // empty, setApiName keeps the current value.
                        if (TextUtils.isEmpty(apiNameStr) && null != provider) {
                            ChannelInfo channelInfo = provider.getChannelInfo();
                            if (channelInfo != null) {
                                apiNameStr = channelInfo.getApiName();
                            }
                        }
                        setApiName(apiNameStr);
                    }

                    if (rawJson.has("host")) {
                        setHost(rawJson.getString("host"));
                    }

                    if (rawJson.has("request_param")) {
                        requestParam = rawJson
                                .getString("request_param");
                    }

                    if (rawJson.has("enctype")) {
                        encType = rawJson.getString("enctype");
                    }
                }
                // Reached only when the whole JSON was read. A JSONException leaves valid true and
                // keeps any fields set before the failing read.
                valid = https;
            } catch (JSONException e) {
                ErrorLogger.error(e);
            }
        }
    }

    public void setNamespace(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            return;
        }
        this.namespace = namespace;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * 设置接口名.
     *
     * @param apiName
     */
    public void setApiName(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        this.apiName = apiName;
    }

    /**
     * 设置gzip标志位.
     *
     * @param flag
     */
    public void setGzip(boolean flag) {
        ErrorLogger.debug(" RequestConfig header  gzip flag  " + flag);
        this.gzip = flag;
    }

    public boolean isGzip() {
        return this.gzip;
    }


    public String getNamespace() {
        if (TextUtils.isEmpty(namespace)) {
            namespace = "com.alipay.mobilecashier";
        }
        return namespace;
    }

    public void setModuleName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        this.moduleName = moduleName;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public String getApiName() {
        return apiName;
    }

    public void setMethodName(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        this.methodName = methodName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setApiVersion(String apiVersion) {
        if (TextUtils.isEmpty(apiVersion)) {
            return;
        }
        this.apiVersion = apiVersion;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        this.host = host;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isHttps() {
        return https;
    }

    public String getHost() {
        return host;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRequestKey() {
        if (TextUtils.isEmpty(requestKey)) {
            requestKey = AppContext.getDefaultKey();
        }
        return requestKey;
    }

    public String getRequestParam() {
        return requestParam;
    }

    /**
     * enctype from rawConfig is stored without an empty check, so the default is restored here on
     * read.
     */
    public String getEncType() {
        if (TextUtils.isEmpty(encType)) {
            encType = "application/octet-stream;binary/octet-stream";
        }
        return encType;
    }

    public String getSession() {
        return session;
    }
}
