/*
 * Request for the corenet gate, addressed to the host that NetConfig.getYaHost() returns. The
 * constructor fixes the gate to CORENET and records the API name and version. Business parameters
 * are collected in a JSON object, and getDataParams serialises that object to a string.
 */
package com.tmall.wireless.netbus.gate.corenet;

import com.tmall.wireless.netbus.base.TMNetBaseRequest;

import java.net.URI;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GateType;
import unnamed.NetConfig;
import unnamed.NetBusUtils;

public class TMNetCorenetBaseRequest extends TMNetBaseRequest {
	public JSONObject  mDataParams;
	
	public TMNetCorenetBaseRequest(String apiName, String apiVersion){
		super(URI.create(NetConfig.getYaHost()));
		mDataParams = new JSONObject();
		setGateType(GateType.CORENET);
		setApiName(apiName);
		setApiVersion(apiVersion);
	}

	public void addDataParam(String paramName, Object paramValue){
		// A null name or a null value is logged and dropped instead of being stored.
		if (paramName == null || paramValue == null){
			NetBusUtils.logd("Ya Request error, add illegal business param: " + paramName + ", " + paramValue);
			return;
		}
		try {
			mDataParams.put(paramName, paramValue);
		} catch (Exception e) {
			e.printStackTrace();
			NetBusUtils.loge(e.getMessage());
		}
	}
	
	public void addDataParams(Map<String, Object> ps){
		if (ps == null) return;
		for(final Object key: ps.keySet()) {
			Object val = ps.get(key);
			try {
				// A JSONException on one entry is printed and skipped, and the remaining entries
				// are still added. Unlike addDataParam, this method does not null-check the
				// values.
				mDataParams.put((String)key, val);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getDataParams(){
		return mDataParams.toString();
	}
}
