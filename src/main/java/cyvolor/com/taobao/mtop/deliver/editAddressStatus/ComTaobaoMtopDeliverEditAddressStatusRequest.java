/*
 * Carries the parameters of an edit-address-status call: the API name and version, two boolean
 * flags and the id of the address whose status changes. Each value sits in a private field with a
 * plain getter and setter and no checks.
 */
package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusRequest implements
		IMTOPDataObject {

	private String API_NAME = "com.taobao.mtop.deliver.editAddressStatus";

	private String VERSION = "*";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Starts at 0, so if setDeliverId is never called the request holds 0 as the id.
	 */
	private long deliverId = 0L;

	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	

	public long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(long deliverId) {
		this.deliverId = deliverId;
	}
	

}
