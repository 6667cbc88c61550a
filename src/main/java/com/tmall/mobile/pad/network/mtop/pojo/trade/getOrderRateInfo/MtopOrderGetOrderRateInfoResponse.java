/*
 * Response wrapper for the rating call; getData narrows the base class's accessor to the typed
 * payload, which is null until setData stores one.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopOrderGetOrderRateInfoResponse extends BaseOutDo {

	private MtopOrderGetOrderRateInfoResponseData data;

	@Override
	public MtopOrderGetOrderRateInfoResponseData getData() {
		return data;
	}

	public void setData(MtopOrderGetOrderRateInfoResponseData data) {
		this.data = data;
	}
}
