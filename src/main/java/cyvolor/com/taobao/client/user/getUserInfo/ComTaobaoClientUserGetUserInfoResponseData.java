/*
 * Payload of a getUserInfo reply that groups two nested objects, alipay and trade, with three flat
 * values; the getters and setters only store and return them.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserGetUserInfoResponseData implements
		IMTOPDataObject {

	/**
	 * The nested objects start as null, so callers check them before reading their fields.
	 */
	private ComTaobaoClientUserGetUserInfoResponseDataAlipay alipay;
	/**
	 * Defaults of false and 0 look the same as values set on purpose, so an unset field can't be
	 * told from a real false or zero.
	 */
	private boolean alipayEnable = false;
	private long alipayId = 0;
	private String logo = null;
	private ComTaobaoClientUserGetUserInfoResponseDataTrade trade;
	public ComTaobaoClientUserGetUserInfoResponseDataAlipay getAlipay() {
		return alipay;
	}
	public void setAlipay(ComTaobaoClientUserGetUserInfoResponseDataAlipay alipay) {
		this.alipay = alipay;
	}
	public boolean isAlipayEnable() {
		return alipayEnable;
	}
	public void setAlipayEnable(boolean alipayEnable) {
		this.alipayEnable = alipayEnable;
	}
	public long getAlipayId() {
		return alipayId;
	}
	public void setAlipayId(long alipayId) {
		this.alipayId = alipayId;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public ComTaobaoClientUserGetUserInfoResponseDataTrade getTrade() {
		return trade;
	}
	public void setTrade(ComTaobaoClientUserGetUserInfoResponseDataTrade trade) {
		this.trade = trade;
	}

}
