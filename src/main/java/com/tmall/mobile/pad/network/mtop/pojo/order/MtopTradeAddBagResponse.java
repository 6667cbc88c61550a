/*
 * Typed wrapper for the addBag response; getData narrows BaseOutDo's return type to
 * MtopTradeAddBagResponseData.
 */
package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeAddBagResponse extends BaseOutDo {

	private MtopTradeAddBagResponseData data;
	 
	@Override
	public MtopTradeAddBagResponseData getData() {
		return this.data;
	}
	 
	public void setData(MtopTradeAddBagResponseData data) {
			this.data = data;
	}
	
}
