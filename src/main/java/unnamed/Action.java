/*
 * Describes a server action parsed from JSON: its name, host, params, encoding, request flags and
 * API namespace, version and name. fromJsonKey picks a nested object and hands it to fromJson,
 * which reads each key with a default and passes the results to create. createNamed does the same
 * for an ActionCall's data with the name replaced. A missing or empty name gives null instead of
 * an Action, and the host is resolved lazily, falling back to the app config's host when empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;

public class Action {
	private boolean https = true;
	private boolean formSubmit = true;

	private String name;
	private String host;
	private boolean hasHost;
	private String params;
	private JsonObj rawData;
	private String enctype;
	private String requestParam;
	private boolean validate;

	private String namespace;
	private String apiVersion;
	private String apiName;
	private String neec;
	
	public Action(String name) {
		this.name = name;
	}
	
	/**
	 * Returns null for a null or empty name. hasHost is taken as given, not derived from the
	 * stored host: fromJson computes it before trimming, so a host of " " yields hasHost true
	 * while host becomes "" and getHost later falls back to the config.
	 */
	public static Action create(String name,String host,String params,String enctype,String requestParam,boolean validate,boolean https,boolean formSubmit,String namespace,String apiVersion,String apiName,JsonObj rawData,boolean hasHost, String neec) {
		if (TextUtils.isEmpty(name)) {
		    return null;
		}
		
		Action action = new Action(name);
		
		action.name = name;
		action.host = TextUtils.isEmpty(host)?null:host.trim();
		
		action.params = params;
		action.enctype = enctype;
		action.requestParam = requestParam;
		action.validate = validate;
		action.https = https;
		action.formSubmit =formSubmit;
		action.namespace = namespace;
		action.apiVersion = apiVersion;
		action.apiName = apiName;
		action.rawData = rawData;
		action.hasHost = hasHost;
		action.neec = neec;
			
		return action;
	}
	
	/**
	 * A non-null name is written over any "name" in the call data before parsing; if that put
	 * fails, the error is logged and fromJson uses whatever name the merged object already holds.
	 */
	public static Action createNamed(String name, ActionCall args) {
		JsonObj src = args.getData();
		
		JsonObj dest = new JsonObj();
		dest = EncryptUtil.merge(dest, src);
		
		if (name != null) {
			try {
				dest.putString("name", name);
			} catch (JSONException e) {
				ErrorLogger.log(e);
			}
		}
		return fromJson(dest);
	}
	
	public static Action fromJson(JsonObj obj) {
		String hostname = null,
				params = null,
				enctype = null;
		boolean https = true;
		String requestParam = null;
		boolean validate = true;
		boolean formSubmit = true;
		boolean hasHost = false;
		
		String namespace = "";
	    String apiVersion = "";
	    String apiName = "";
	    String neec = "";
		
		String name = null;
		// Keys are read in order inside one try, so a failure at any key is logged and every later
		// key keeps its default. A null obj leaves name null, so create returns null; otherwise
		// rawData is the given object itself.
		try {
			name = obj != null && obj.has("name") ? obj.getString("name") : null;

			hostname = obj != null && obj.has("host") ? obj
					.getString("host") : null;
			hasHost = !TextUtils.isEmpty(hostname);
			
		    params = obj != null && obj.has("params") ? obj.getString("params") : null;
		    
		    enctype = obj != null && obj.has("enctype") ? obj.getString("enctype"): null;
		    requestParam = obj != null && obj.has("request_param") ? obj
	                    .getString("request_param") : null;
		    // validate reads with optBoolean and a true default, while https and formSubmit use
		    // getBoolean.
		    validate = obj != null && obj.has("validate") ? obj.optBoolean("validate", true) : true;
		    https = obj != null && obj.has("https") ? obj.getBoolean("https") : true;
		    formSubmit = obj != null && obj.has("formSubmit") ? obj.getBoolean("formSubmit") : true;
		    namespace = obj != null && obj.has("namespace") ? obj.getString("namespace") : "";
		    apiVersion = obj != null && obj.has("apiVersion") ? obj.getString("apiVersion") : "";
		    apiName = obj != null && obj.has("apiName") ? obj.getString("apiName") : "";
		    neec = obj != null && obj.has("neec") ? obj.getString("neec") : "";
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		
		return create(name,hostname,params,enctype,requestParam,validate,https,formSubmit,namespace,apiVersion,apiName,obj,hasHost, neec);
	}
	
	public static Action fromJsonKey(JsonObj args, String key) {
		JsonObj actionData = args.getObject(key);
		return (fromJson(actionData));
	}

	

	public boolean hasHost() {
		return hasHost;
	}

	public JsonObj getRawData() {
		return rawData;
	}

	public String getApiName() {
		return apiName;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		// Stores the config host in the field on the first call that finds it empty, so later
		// calls return that stored value without reading the config again.
		if(TextUtils.isEmpty(this.host)) {
        		host = AppContext.getInstance().getConfig().getHost();
		}
		return host;
	}

	public String getParams() {
		return params;
	}

	/**
	 * Any failure building the object, including params that do not parse, yields null rather than
	 * an empty object.
	 */
	public JsonObj getParamsJson(){
	    JsonObj json = null;
	    try{
	        json = new JsonObj(params);
	    }catch(Throwable ex){
	        //ignore
	    }
	    return json;
	}

	public String getEnctype() {
		return enctype;
	}

	public String getRequestParam() {
		return requestParam;
	}
	
	public boolean isValidate() {
		return validate;
	}

	public boolean isHttps() {
		return https;
	}

	public boolean isFormSubmit() {
		return formSubmit;
	}
	public String getNeec(){
	    return this.neec;
	}
}
