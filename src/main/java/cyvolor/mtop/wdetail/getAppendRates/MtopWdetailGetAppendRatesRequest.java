/*
 * Request for mtop.wdetail.getAppendRates version 1.0, which needs ECODE and session. Unlike the
 * other requests, its fields are private and reached through getters and setters. This lets the
 * call name, version and flags be changed for each instance. parentBizOrderId starts null and
 * isArchive starts false.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesRequest implements IMTOPDataObject {

	/** 接口名称 **/
	private String API_NAME = "mtop.wdetail.getAppendRates";
	/** 接口协议版本 **/
	private String VERSION = "1.0";
	/** 接口是否需要ECODE **/
	private boolean NEED_ECODE = true;
	/** 接口是否需要SESSION **/
	private boolean NEED_SESSION = true;
	
	/** 接口参数对象 **/
	private String parentBizOrderId;
	/** 是否从归档中取数据 **/
	private boolean isArchive = false;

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

	public String getParentBizOrderId() {
		return parentBizOrderId;
	}

	public void setParentBizOrderId(String parentBizOrderId) {
		this.parentBizOrderId = parentBizOrderId;
	}

	/**
	 * The getter and setter follow the boolean bean pattern, which drops the is prefix, so the
	 * property name is archive rather than isArchive.
	 */
	public boolean isArchive() {
		return isArchive;
	}

	public void setArchive(boolean isArchive) {
		this.isArchive = isArchive;
	}

	
}
