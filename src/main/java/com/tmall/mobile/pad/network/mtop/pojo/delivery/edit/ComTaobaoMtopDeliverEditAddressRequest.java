package com.tmall.mobile.pad.network.mtop.pojo.delivery.edit;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request to edit one address, picked by deliverId. The string fields start as null and deliverId
 * starts at 0 until their setters are called.
 */
public class ComTaobaoMtopDeliverEditAddressRequest implements IMTOPDataObject {
	
	/**
	 * api名前
	 */
	private String API_NAME  = "com.taobao.mtop.deliver.editAddress";
	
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
	 * 邮政编码
	 */
	private String post = null;
	
	/**
	 * 地址id
	 */
	private long deliverId = 0; 
	
	/**
	 * 所在地编码
	 */
	private String divisionCode = null;
	
	/**
	 * 姓名
	 */
	private String fullName = null;
	
	/**
	 * 街道地址
	 */
	private String addressDetail = null;
	
	/**
	 * 移动电话
	 */
	private String mobile = null;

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
		// Replaces the default "com.taobao.mtop.deliver.editAddress" for this instance only.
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
	 * @return the post
	 */
	public String getPost() {
		return post;
	}

	/**
	 * @param post the post to set
	 */
	public void setPost(String post) {
		// The value is stored as given, with no format or null check.
		this.post = post;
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

	/**
	 * @return the divisionCode
	 */
	public String getDivisionCode() {
		return divisionCode;
	}

	/**
	 * @param divisionCode the divisionCode to set
	 */
	public void setDivisionCode(String divisionCode) {
		// divisionCode is kept as a String and is not checked here.
		this.divisionCode = divisionCode;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @return the addressDetail
	 */
	public String getAddressDetail() {
		return addressDetail;
	}

	/**
	 * @param addressDetail the addressDetail to set
	 */
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		// The value is stored as given. Setters here never validate or trim.
		this.mobile = mobile;
	} 
}
