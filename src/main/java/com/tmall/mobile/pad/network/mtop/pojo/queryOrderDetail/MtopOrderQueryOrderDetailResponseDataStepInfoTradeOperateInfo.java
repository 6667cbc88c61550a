package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.stepInfo.tradeOperateInfo
 * 订单发生的操作信息
 */
public class MtopOrderQueryOrderDetailResponseDataStepInfoTradeOperateInfo implements IMTOPDataObject {

	//发生的操作订单
	public String operateName = null;

	//额外信息
	public String extraInfo = null;
	
	//卖家发货的url地址
	public String operateUrl = null;
	
}
