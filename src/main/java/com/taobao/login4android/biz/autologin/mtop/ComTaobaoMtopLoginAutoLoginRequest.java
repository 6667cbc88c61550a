/*
 * Request data object for the mtop auto-login API. The public API_NAME, VERSION, NEED_ECODE and
 * NEED_SESSION fields describe the call, and the remaining fields carry device, security, user and
 * token values.
 */
package com.taobao.login4android.biz.autologin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop-site接口定义
 */
public class ComTaobaoMtopLoginAutoLoginRequest implements IMTOPDataObject {
	public boolean needCookie = false;
	public String API_NAME = "com.taobao.mtop.login.autoLogin";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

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

	/** 设备deviceKey **/
	public String deviceKey;
	public String apdid;
	/** 安全组件用户key **/
	public String umidToken;
	/** 用户id **/
	public long userId;
	/** 自动登录token **/
	public String autoLoginToken;
	/** API调用来源 **/
	public String apiReferer;

	{
		// Assigns the same values that Java defaults would give; apiReferer and the API fields are
		// not touched here.
		deviceKey = null;
		apdid = null;
		umidToken = null;
		userId = 0;
		autoLoginToken = null;
	}
}
