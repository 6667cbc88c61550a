/*
 * Base request that adds a gate type, an HTTP method, an API name and version, and session and
 * SecurityMatrix flags to the channel request implementation. Both constructors set the same
 * defaults: default gate, POST, no API name or version, session required and SecurityMatrix off.
 * Subclasses or callers then change these through the setters.
 */
package com.tmall.wireless.netbus.base;

import anetwork.channel.entity.RequestImpl;

import java.net.URI;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.GateType;
import unnamed.HttpType;

public class TMNetBaseRequest extends RequestImpl implements IMTOPDataObject {
	protected GateType mGateType;
	protected HttpType mHttpType;
	
	private String 		apiName;
	private String 		apiVersion;
	protected boolean   needSession;
	protected boolean   needSM;               //是否需要SecurityMatrix安全保护

	public TMNetBaseRequest(){
		super();
		mGateType = GateType.DEFAULT;
		mHttpType = HttpType.POST;
		
        apiName = null;
        apiVersion = null;
		needSession = true;
		needSM = false;
	}
	
	/**
	 * Passes the target URI to the parent request and otherwise sets the same defaults as the
	 * no-argument constructor.
	 */
	public TMNetBaseRequest(URI uri){
		super(uri);
		mGateType = GateType.DEFAULT;
		mHttpType = HttpType.POST;
		
        apiName = null;
        apiVersion = null;
		needSession = true;
		needSM = false;
	}
	
	public void setApiVersion(String v){
		this.apiVersion = v;
	}
	
    public String getApiVersion(){
    	return this.apiVersion;
    }

    public String getApiName(){
    	return this.apiName;
    }
    
	public void setApiName(String apiName){
		this.apiName = apiName;
	}
	
	public boolean isNeedSession(){
		return needSession;
	}
	
	/*
	 * default is true
	 */
	public void setNeedSession(boolean needSession){
		this.needSession = needSession;
	}
	
	public boolean isNeedSM(){
		return needSM;
	}
	
	/*
	 * default is false
	 */
	public void setNeedSM(boolean needSM){
		this.needSM = needSM;
	}
	
	public GateType getGateType(){
		return mGateType;
	}

	public void  setGateType(GateType gt){
		mGateType = gt;
	}
	
	public HttpType getHttpType(){
	    return mHttpType;
	}
	
	public void setHttpType(HttpType ht){
	    mHttpType = ht;
	}
	
	/**
	 * Any value other than GET is reported as "POST", and that includes a null HTTP type.
	 */
	public String getHttpTypeString(){
		if (mHttpType == HttpType.GET)
			return "GET";
		return "POST";
	}

}
