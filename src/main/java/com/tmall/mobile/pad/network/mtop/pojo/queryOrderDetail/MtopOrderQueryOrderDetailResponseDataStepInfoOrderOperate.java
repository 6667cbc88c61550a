package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.stepInfo.orderOperate
 * 订单或者宝贝操作
 */
public class MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperate implements IMTOPDataObject {

	//这个参数对象--param中，重要参数orderId，目前天猫返回给字符串↓
	public MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperateParam param;

	//名称
	public String name = null;
	
	//api
	public String api = null;
	
}
