/*
 * Sends a corenet request synchronously through the anetwork channel and parses the JSON reply
 * into the output class. call first prepares the request: a GET puts the signed query string into
 * a URI on the Ya host, and a POST sends the same string as its body through PostBodyHandler2. A
 * degradable network is used when NetConfig.spdyEnabled is set, plain HTTP otherwise. Replies are
 * checked for session failure and degradation before fastjson maps them, and an empty reply is
 * replaced by a ret of -1001.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.http.HttpNetwork;

import com.alibaba.fastjson.JSON;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;
import com.tmall.wireless.netbus.gate.corenet.TMNetCorenetBaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class YaNetworkRequest extends BaseRequest implements Callable 
{
	public YaNetworkRequest(Context context, TMNetCorenetBaseRequest request, 
			Class<?> outputClass, RequestListener listener) 
	{
		super(context, request, outputClass, listener);
	}

	@Override
	public Object call() 
	{
		// prepare opration
		prepareRequest();
		
		// send request
		Network network = null;
		if(NetConfig.spdyEnabled)
		{
			network = new DegradableNetwork(context);
		}else 
		{
			network = new HttpNetwork(context);
		}
		NetBusUtils.logd("ya useSpdy "  + NetConfig.spdyEnabled);
		// Blocks until the response arrives; a null response makes getBytedata throw, and the
		// catch below turns that into a null result.
		Response response = network.syncSend(request, null);
		
		// parse response
		Object obj = null;
		try 
		{
			obj = parseResponseBytes(response.getBytedata());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return obj;
	}
	
	private void prepareRequest()
	{
		// The method string is set for every type, but only GET and POST get a URI or body here.
		request.setMethod(request.getHttpTypeString());
		if(HttpType.GET == request.getHttpType())
		{
			// Example: host H, version 1.0 and query q give "H/1.0/?q".
			StringBuffer sb = new StringBuffer(NetConfig.getYaHost()).append("/")
					.append(request.getApiVersion()).append("/?")
					.append(buildQueryString());
			
			try {
				request.setUri(URI.create(sb.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(HttpType.POST == request.getHttpType())
		{
			// POST sends the query string as the body; this method sets no URI for it.
			String reqBody = buildQueryString();
			
			request.setBodyHandler(new PostBodyHandler2(this, reqBody));
		}
	}
	
	private String buildQueryString() 
	{
		StringBuilder sb = new StringBuilder();
		try 
		{
			HashMap<String, String> queryParams = new HashMap<String, String>();
			// Copying into a new map keeps the data and sign entries out of the shared params map.
			queryParams.putAll(params);
			queryParams.put("data", request.getDataParams());
			String sign = null;
			// With no Ya secret the SecretUtil-based signParams is used, otherwise the MD5
			// signature from SignUtils; a null signature becomes an empty sign value.
			if(TextUtils.isEmpty(NetConfig.getYaSecret()))
			{
				sign = signParams(queryParams);
			}else
			{
				sign = SignUtils.getSignature(queryParams, NetConfig.getYaSecret());
			}
			if(sign == null) sign = "";
			queryParams.put("sign", sign);
			// HashMap order is unspecified, so the parameter order in the query can vary; values
			// are URL-encoded as UTF-8 and keys are not. A null value makes encode throw, and the
			// catch then returns what was built so far.
			Iterator<String> iter = queryParams.keySet().iterator();
			while (iter.hasNext()) 
			{
				String name = iter.next();
				String value = queryParams.get(name);
				sb.append(String.format("%s=%s", name, NetBusUtils.getNoneNullString(URLEncoder.encode(value, "UTF-8"))));
				
				if (iter.hasNext()) 
				{
					sb.append("&");
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return sb.toString().trim();
	}
	
	private Object parseResponseBytes(byte[] responseBytes) 
			throws UnsupportedEncodingException, JSONException 
	{
		Object result = null;
		// Null or empty bytes produce a made-up reply whose ret has retCod -1001 and the message
		// "Response empty", so callers still get an object of the output class.
		if (null != responseBytes && 0 != responseBytes.length) 
		{
			String yaResponse = new String(responseBytes, "UTF-8");
			
			NetBusUtils.logd("YaResponse = " + yaResponse);
			
			String checkedResponse = checkResponseRet(yaResponse);
			
			result = JSON.parseObject(checkedResponse, outputClass);
		}else 
		{
			JSONObject objJson = new JSONObject();
			objJson.put("ret", new JSONObject(JSON.toJSONString(new Result().setRetCod(String.valueOf(-1001)).setRetMsg("Response empty"))));
			result = JSON.parseObject(objJson.toString(), outputClass);
		}
		
		return result;
	}
	
	
	/**
	 * A code of -407 reports a session failure. A code of zero or more counts as degraded when
	 * data has both degradatedCode and degradatedMsg, and the reply is then returned with that ret.
	 */
	private String checkResponseRet(String response) throws JSONException 
	{
		JSONObject jsonobj = new JSONObject(response);
		JSONObject jsonRet = jsonobj.getJSONObject("ret");
		// getJSONObject and getInt throw JSONException when ret or retCod is missing; the
		// exception propagates up to call, which prints it and returns null.
		int retCode = jsonRet.getInt("retCod");
		
		if( -407 == retCode ) 
		{
			SessionNotifier.notifySessionFailed(context, request);
		}else if( retCode >= 0 ) //请求响应中Result, 表示正常状态下检查是否降级
		{
			JSONObject jsonData = jsonobj.optJSONObject("data");
			if( jsonData != null ) {
				boolean degradated = jsonData.has("degradatedCode") && jsonData.has("degradatedMsg");
				if (degradated) {
					String degradatedMsg = jsonData.optString("degradatedMsg");
					
					// The ret is rewritten with retCod "-1" and the degradation message.
					jsonobj.put("ret", new JSONObject(JSON.toJSONString(new Result().setRetCod("-1").setRetMsg(degradatedMsg))));
					
					return jsonobj.toString();
				}
			}
		}
		return response;
	}
	
	private String signParams(HashMap<String, String> params)
	{
		String sign = null;
		try 
		{
			// The cast fails unless context is a ContextWrapper; any exception is logged and null
			// is returned, which buildQueryString turns into an empty sign.
			SecretUtil sUtil = new SecretUtil((ContextWrapper)context);
			DataContext ctx = new DataContext();
			// The Ya app key's bytes, taken in the platform default charset, are passed as extra
			// data for the signature.
			ctx.extData = NetConfig.getYaAppKey().getBytes();
			//确保字符串顺序一致
			sign = sUtil.getTopSign(new TreeMap<String, String>(params), ctx);
		} catch (Exception e) 
		{
			NetBusUtils.loge("Sign error: " + e.toString());
		}
		return sign;
	}
}
