/*
 * Typed wrapper for the createOrder response; getData narrows BaseOutDo's return type, and data
 * stays null until setData runs.
 */
package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeCreateOrderResponse extends BaseOutDo {

	private MtopTradeCreateOrderResponseData data;
	 
	@Override
	public MtopTradeCreateOrderResponseData getData() {
		return this.data;
	}
	 
	public void setData(MtopTradeCreateOrderResponseData data) {
			this.data = data;
	}
	
}
