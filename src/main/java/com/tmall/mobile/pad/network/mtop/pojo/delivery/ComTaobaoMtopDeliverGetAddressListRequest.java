/*
 * Holds the api name, version wildcard, and ecode and session flags for the address-list call; it
 * declares no request parameters.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListRequest implements IMTOPDataObject {
	
	/**
	 * api名前
	 */
	private String API_NAME  = "com.taobao.mtop.deliver.getAddressList";
	
	/**
	 * api全版本号
	 */
	private String VERSION   = "*";
	
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
}
