/*
 * Typed wrapper for the queryOrderDetail response; getData narrows BaseOutDo's return type so
 * callers reach the nested order data without a cast.
 */
package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * mtop.order.queryOrderDetail返回结果
 */
public class MtopOrderQueryOrderDetailResponse extends BaseOutDo {

	private MtopOrderQueryOrderDetailResponseData data; 
	
	@Override
	public MtopOrderQueryOrderDetailResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopOrderQueryOrderDetailResponseData data) {
		this.data = data;
	}
	
}
