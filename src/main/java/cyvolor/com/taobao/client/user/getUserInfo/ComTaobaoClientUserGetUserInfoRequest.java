/*
 * Carries only the call settings for getUserInfo, namely API name, version and two flags, with no
 * request parameters of its own.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserGetUserInfoRequest implements IMTOPDataObject {


	private String API_NAME = "com.taobao.client.user.getUserInfo";
	private String VERSION = "*";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Each setter replaces the default for this instance alone, since the fields are non-static;
	 * other requests keep their initial values.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	
	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}
	
	public String getVERSION() {
		return VERSION;
	}
	
	public void setVERSION(String version) {
		VERSION = version;
	}
	
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}
	
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

}
