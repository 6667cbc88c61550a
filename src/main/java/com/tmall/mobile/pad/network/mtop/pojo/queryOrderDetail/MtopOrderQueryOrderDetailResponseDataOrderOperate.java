package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderOperate
 * 订单可以进行的操作
 */
public class MtopOrderQueryOrderDetailResponseDataOrderOperate implements IMTOPDataObject {

	//api
	public String api = null;
	
	//名称
	public String name = null;
	
	//url
	public String url = null;
	
	//参数
	public String param = null;
	
}
