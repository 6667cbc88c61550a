/*
 * Request data for the com.taobao.mtop.deliver.editAddressStatus call: the four upper-case fields
 * name the API and its version and ask for ecode and a session, and deliverId is the only
 * parameter. Every field is private and reached through a getter and setter.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.editstatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusRequest implements
		IMTOPDataObject {

	private String API_NAME = "com.taobao.mtop.deliver.editAddressStatus";
	private String VERSION = "*";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Starts at 0L, so set it with setDeliverId before sending.
	 */
	private long deliverId = 0L;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(long deliverId) {
		this.deliverId = deliverId;
	}

}
