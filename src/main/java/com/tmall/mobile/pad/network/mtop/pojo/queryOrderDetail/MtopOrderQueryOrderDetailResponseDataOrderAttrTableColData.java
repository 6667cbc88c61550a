package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderAttr.colData
 * 卖家备注等信息
 */
public class MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData implements IMTOPDataObject {

	//信息栏位
	public String value = null;
	
	//跨行
	public String span = null;
	
}
