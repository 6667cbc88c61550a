/*
 * Holds a corenet response: the API name and version, a Result with a return code and message, the
 * response headers and a raw response string. The constructors that take a code and message create
 * a new Result, so getRet() is non-null after them. The no-argument constructor leaves ret null
 * until setRet is called. toString prints only api, ret and v, and leaves out the headers and the
 * raw text.
 */
package com.tmall.wireless.netbus.gate.corenet;

import com.tmall.wireless.netbus.base.ITMBaseOutDo;

import java.util.List;
import java.util.Map;

import unnamed.Result;

public class TMNetCorenetBaseResponse implements ITMBaseOutDo {
	protected   String   api;
	protected   String   v;
	protected   Result   ret;
	private     Map<String, List<String>>  headerFields;
	protected   String   respStr;
	
	public Result getRet() {
		return ret;
	}

	public void setRet(Result ret) {
		this.ret = ret;
	}
	
	@Override
	public String toString() {
		return "TMCorenetBaseResponse{" +
				"api='" + api + '\'' +
				", ret=" + ret +
				", v='" + v + '\'' +
				'}';
	}

	public TMNetCorenetBaseResponse(){
		super();
	}
	
	/**
	 * With this constructor, api and v stay null.
	 */
	public TMNetCorenetBaseResponse(String retCode, String retMsg){
		this.ret = new Result();
		this.ret.setRetCod(retCode);
		this.ret.setRetMsg(retMsg);
	}
	
	public TMNetCorenetBaseResponse(String api, String v, String retCode, String retMsg){
		this.api = api;
		this.v = v;
		this.ret = new Result();
		this.ret.setRetCod(retCode);
		this.ret.setRetMsg(retMsg);
	}
	
	public String getApi() {
		return api;
	}
	public void setApi(String api) {
		this.api = api;
	}
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
	
	public Map<String, List<String>> getHeaderFields() {
		return headerFields;
	}
	
	public void setHeaderFields(Map<String, List<String>> headerFields) {
		this.headerFields = headerFields;
	}
}
