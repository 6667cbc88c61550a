package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.stepInfo.orderOperate.param
 * 内部的重要信息
 * orderId 订单id
 */
public class MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperateParam implements IMTOPDataObject {

	//支付类型
	public String payType = null;
	
	//订单id，重要
	public String orderId = null;
	
}
