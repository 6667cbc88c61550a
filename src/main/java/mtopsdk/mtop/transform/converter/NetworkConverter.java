/*
 * Shared helpers for turning an MtopProxy into a NetworkRequest, with the conversion itself left
 * to the abstract convert. createRequestParams flattens param readers into key-value pairs.
 * createParamQueryStr URL-encodes those pairs, and initUrl appends the result to a base URL while
 * createParamPostData turns it into body bytes. The unit helpers rewrite the host or add a version
 * header from SDKConfig's global user unit and API unit, gated by SwitchConfig flags. The instance
 * holds no state; everything is read from the SDKConfig and SwitchConfig singletons.
 */
package mtopsdk.mtop.transform.converter;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.network.DefaultStringParam;
import mtopsdk.mtop.network.ssl.SslConfig;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SdkPropertyParamReader;
import mtopsdk.mtop.unit.ApiInfo;
import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import unnamed.KeyValue;
import unnamed.NetworkRequest;

/**
 * Converts a MtopProxy to a NetworkRequest.
 */
public abstract class NetworkConverter {
	private static final String TAG = "mtopsdk.NetworkConverter";

	/**
	 * getGzipThreshold falls back to this when the switch value is zero or negative.
	 */
	private static final int DEFAULT_GZIP_THRESHOLD = 1024;

	public List<Header> createRequestHeaders(Map<String, String> headers) {
        List<Header> reqHeaders = null;
        // A null or empty map returns null, not an empty list. Entries with blank keys are
        // skipped, but null values pass through into the header.
        if(headers != null && headers.size() >= 1) {
            reqHeaders = new ArrayList<Header>();
            for(Map.Entry<String, String> entry : headers.entrySet()){
                if(entry != null && StringUtils.isNotBlank(entry.getKey())){
                    reqHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
        }
		return reqHeaders;
	}

	public static List<KeyValue> createRequestParams(Map<String, ParamReader> paramReaders) {
        List<KeyValue> params = null;
        // A null or empty map returns null. Keys come from each reader's getKey, not from the map
        // key.
        if(paramReaders != null && paramReaders.size() >= 1){
            params = new ArrayList<KeyValue>();
            for (ParamReader paramVal : paramReaders.values()) {
                // getValue runs here, so config lookups such as those to ConfigStore3 happen at
                // conversion time. Pair order follows the map's iteration order.
                params.add(new DefaultStringParam(paramVal.getKey(), paramVal.getValue()));
            }
        }
		return params;
	}

	public static String createParamQueryStr(List<KeyValue> queryParams, String charset) {
        // A null list returns null, and an empty list returns an empty string.
        String queryStr = null;
        if (queryParams != null) {
            // A blank charset defaults to utf-8.
            if(StringUtils.isBlank(charset)){
                charset = "utf-8";
            }
            StringBuilder queryBuilder = new StringBuilder();
            Iterator<KeyValue> iterator = queryParams.iterator();
            while (iterator.hasNext()) {
                KeyValue param = iterator.next();
                try {
                    String key = URLEncoder.encode(param.getKey(), charset);
                    // Concatenating "" turns a null value into the text "null" instead of letting
                    // encode throw.
                    String value = URLEncoder.encode(param.getValue() + "", charset);
                    queryBuilder.append(key).append("=").append(value);
                    // The & is appended only when another param follows. A pair whose encoding
                    // throws is logged and left out.
                    if (iterator.hasNext()) {
                        queryBuilder.append("&");
                    }
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "getQueryStr error ---" + e.toString());
                }
            }
            queryStr = queryBuilder.toString();
        }
        return queryStr;
    }

	public byte[] createParamPostData(List<KeyValue> queryParams, String charset) {
        byte[] postData = null;
        if(queryParams != null){
            if(StringUtils.isBlank(charset)){
                charset = "utf-8";
            }
            // The body uses the same key=value&... form as the URL query, encoded with the same
            // charset. If getBytes rejects the charset, the error is logged and null is returned.
            String queryStr = createParamQueryStr(queryParams, charset);
            if (queryStr != null) {
                try {
                    postData = queryStr.getBytes(charset);
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "getPostData error");
                }
            }
        }
		return postData;
	}

	/**
	 * Adds the "mtopsdk." prefixed SDK properties as request params.
	 * 
	 * @param paramReaders
	 */
	public void appendMtopSdkProperty(Map<String, ParamReader> paramReaders) {
		// Nothing happens unless the property switch is on and a map is given.
		if (SwitchConfig.getInstance().isMtopsdkPropertySwitchOpen() && (paramReaders != null)) {
			Map<String, String> sdkPropertyMap = SDKUtils.getMtopSdkProperties();
			for (Map.Entry<String, String> entry : sdkPropertyMap.entrySet()) {
				try {
					String key = entry.getKey();
					// Only keys starting with "mtopsdk." become params, with the prefix removed:
					// "mtopsdk.foo" passes "foo" to the reader. The reader is stored under
					// whatever key it reports, replacing any reader already there.
					if (StringUtils.isNotBlank(key) && key.startsWith("mtopsdk.")) {
						SdkPropertyParamReader sdkPropertyParamReader = new SdkPropertyParamReader(key.substring("mtopsdk.".length()), entry.getValue());
						paramReaders.put(sdkPropertyParamReader.getKey(), sdkPropertyParamReader);
					}
				} catch (Exception e) {
                    TBSdkLog.e(TAG, "get mtopsdk properties error,key=" + entry.getKey() + ",value=" + entry.getValue());
				}
			}
		}
	}

    /**
     * Prefixes the host with the user unit when the API belongs to the unit API list.
     *
     * @param url
     * @param apiName
     * @param apiVersion
     */
    protected static URL replaceApiUnitUrl(URL url, String apiName, String apiVersion) {
        // The URL comes back unchanged unless all of these hold: the unit switch is on, the user
        // unit is of UNIT type with a non-blank prefix, and the name/version pair is in the global
        // API unit list.
        if (SwitchConfig.getInstance().isGlobalUnitSwitchOpen() && url != null && !StringUtils.isBlank(apiName) && !StringUtils.isBlank(apiVersion)) {
            UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit();
            if (userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())
                    && StringUtils.isNotBlank(userUnit.unitPrefix)) {
                ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
                if (apiUnit != null && apiUnit.apilist != null) {
                    if (apiUnit.apilist.contains(new ApiInfo(apiName, apiVersion))) {
                        try {
                            // The prefix is put before the old host with a dot, so prefix "u1" and
                            // host "h" give host "u1.h". Protocol, port and file are kept. If
                            // building the URL throws, the original URL is returned.
                            StringBuilder host = new StringBuilder(userUnit.unitPrefix);
                            host.append(".").append(url.getHost());
                            url = new URL(url.getProtocol(), host.toString(), url.getPort(), url.getFile());
                        } catch (Exception e) {
                            TBSdkLog.e(TAG, "[replaceApiUnitUri]replace original uri to unit uri errir ---" + e.toString());
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Initiates URL.
     *
     * @param baseUrl
     * @param params
     */
    public static URL initUrl(String baseUrl, List<KeyValue> params) {
        URL url = null;
        // A blank base URL, or any exception while building the URL, returns null.
        if (StringUtils.isBlank(baseUrl)) {
            TBSdkLog.e(TAG, "[initUrl]  baseUrl is blank,initUrl error");
        } else {
            try {
                StringBuilder requestUrl = new StringBuilder(baseUrl);
                if (params != null) {
                    String paramStr = createParamQueryStr(params, "utf-8");
                    // Params are appended only when the base has no '?'. A base that already
                    // carries a query keeps it as is and the params are dropped. The query is
                    // always encoded as utf-8.
                    if (StringUtils.isNotBlank(paramStr) && baseUrl.indexOf("?") == -1) {
                        requestUrl.append("?").append(paramStr);
                    }
                }
                url = new URL(requestUrl.toString());
            } catch (Exception e) {
                TBSdkLog.e(TAG, "initUrl new URL error", e);
                url = null;
            }
        }
        return url;
    }

    protected boolean isUseCache(MtopProxy mtopProxy){
        boolean result = false;
        MtopNetworkProp networkProp = mtopProxy.getProperty();
        MtopListener mtopListener = mtopProxy.getCallback();
        // first parse callback
        if(mtopListener != null
                && (mtopListener instanceof MtopCallback.MtopCacheListener
                || (mtopListener instanceof CacheResponseSplitListener))){
            result = true;
        }else if (networkProp != null && networkProp.useCache){
            result = true;
        }
        return result;
    }

    protected int getGzipThreshold(){
        int gzipThreshold = SwitchConfig.getInstance().getGlobalGzipThresholdSwitch();
        // For example, a switch value of 0 or -1 yields 1024, while 2048 is returned as is.
        if(gzipThreshold <= 0){gzipThreshold = DEFAULT_GZIP_THRESHOLD;}
        return gzipThreshold;
    }

    protected void addApiUnitVersionHeader(Map<String, String> headers){
        if(headers != null){
            UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit();
            // Unlike replaceApiUnitUrl, this checks no switch and no unit prefix. Any UNIT-type
            // user unit whose API unit has a non-blank version sets x-m-unitapi-v.
            if (userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())) {
                ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
                if(apiUnit != null && StringUtils.isNotBlank(apiUnit.version)) {
                    headers.put("x-m-unitapi-v", apiUnit.version);
                }
            }
        }
    }

    protected static void decideSpdySSL(NetworkRequest networkRequest, MtopProxy mtopProxy){
        String apiKey = mtopProxy.getMtopRequest().getKey();
        // The SSL callback is attached when the property's protocol is HTTPSECURE or the switch
        // turns on SSL over SPDY for this request's key; otherwise the request is left as is.
        if (ProtocolEnum.HTTPSECURE == mtopProxy.getProperty().getProtocol() || SwitchConfig.getInstance().isSpdyUseSsl(apiKey)) {
            networkRequest.setSslCallback(SslConfig.instance().getSslCallback(SDKConfig.getInstance().getGlobalContext()));
            TBSdkLog.d(TAG, "[NetworkConverter] setSslCallback - " + apiKey);
        }
    }

    /**
     * Builds the network request for the given proxy and request params.
     *
     * @param mtopProxy
     * @param paramReaders
     */
    public abstract NetworkRequest convert(MtopProxy mtopProxy, Map<String, ParamReader> paramReaders);
}
