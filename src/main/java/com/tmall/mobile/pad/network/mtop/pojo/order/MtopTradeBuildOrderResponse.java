package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.trade.buildOrder: the order form travels as JSON text in data.dataJsonObject, which getData
 * returns for the page to parse.
 */
public class MtopTradeBuildOrderResponse extends BaseOutDo {

	private MtopTradeBuildOrderResponseData data;

	@Override
	public Object getData() {
		return this.data != null ? this.data.dataJsonObject : null;
	}

	public void setData(MtopTradeBuildOrderResponseData data) {
		this.data = data;
	}
}
