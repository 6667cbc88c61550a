/*
 * Response wrapper for the order operation; getData returns the typed payload, or null before
 * setData is called.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.orderOperate;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeOrderOperateResponse extends BaseOutDo {

	private MtopTradeOrderOperateResponseData data;

	@Override
	public MtopTradeOrderOperateResponseData getData() {
		return data;
	}

	public void setData(MtopTradeOrderOperateResponseData data) {
		this.data = data;
	}
}
