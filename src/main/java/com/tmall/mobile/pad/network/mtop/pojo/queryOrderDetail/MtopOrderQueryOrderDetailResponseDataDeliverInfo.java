/*
 * Delivery block of the order detail payload; all six fields are Strings starting null, and any
 * the response omits stays null.
 */
package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.deliverInfo
 * 订单快递信息
 */
public class MtopOrderQueryOrderDetailResponseDataDeliverInfo implements IMTOPDataObject {

	//收货地址
	public String address = null;
	
	public String memo = null;
	
	//收货人
	public String name = null;
	
	//收货电话
	public String phone = null;
	
	public String post = null;
	
	public String version = null;
	
}
