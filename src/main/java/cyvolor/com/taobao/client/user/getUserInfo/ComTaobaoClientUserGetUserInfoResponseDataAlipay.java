/*
 * Nested alipay part of the getUserInfo payload: an account string, an amount, two flags and
 * seesionId, each read and written through plain getters and setters.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserGetUserInfoResponseDataAlipay implements
		IMTOPDataObject {

	private  String alipayAccount = null;
	/**
	 * A double, so decimal amounts may carry binary rounding error; compare with a tolerance
	 * rather than with ==.
	 */
	private double amount = 0;
	private boolean bindMobile = false;
	private boolean katong = false;
	private String seesionId = null;
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public boolean isBindMobile() {
		return bindMobile;
	}
	public void setBindMobile(boolean bindMobile) {
		this.bindMobile = bindMobile;
	}
	public boolean isKatong() {
		return katong;
	}
	public void setKatong(boolean katong) {
		this.katong = katong;
	}
	public String getSeesionId() {
		return seesionId;
	}
	public void setSeesionId(String seesionId) {
		this.seesionId = seesionId;
	}

}
