package com.tmall.mobile.pad.network.mtop.pojo.delivery.delete;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request to delete one address. Every field has a getter and setter, so API name, version and
 * flags can be changed per instance.
 */
public class ComTaobaoMtopDeliverDeleteAddressRequest implements IMTOPDataObject {
	
	/**
	 * api名前
	 */
	private String API_NAME  = "com.taobao.mtop.deliver.deleteAddress";
	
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
	
	/**
	 * 地址id
	 */
	private long deliverId = 0; 

	/**
	 * @return the aPI_NAME
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * @param aPI_NAME the aPI_NAME to set
	 */
	public void setAPI_NAME(String aPI_NAME) {
		// Replaces the default "com.taobao.mtop.deliver.deleteAddress" for this instance only.
		API_NAME = aPI_NAME;
	}

	/**
	 * @return the vERSION
	 */
	public String getVERSION() {
		return VERSION;
	}

	/**
	 * @param vERSION the vERSION to set
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	/**
	 * @return the nEED_ECODE
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	/**
	 * @param nEED_ECODE the nEED_ECODE to set
	 */
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	/**
	 * @return the nEED_SESSION
	 */
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * @param nEED_SESSION the nEED_SESSION to set
	 */
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * @return the deliverId
	 */
	public long getDeliverId() {
		return deliverId;
	}

	/**
	 * @param deliverId the deliverId to set
	 */
	public void setDeliverId(long deliverId) {
		// deliverId is 0 until this is called. No range check is made here.
		this.deliverId = deliverId;
	} 
	
}
