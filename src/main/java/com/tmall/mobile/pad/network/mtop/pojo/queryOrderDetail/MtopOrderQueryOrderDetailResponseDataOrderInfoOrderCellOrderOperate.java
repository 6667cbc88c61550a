package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderInfo.orderCell.orderOperate
 * 显示在页面的订单信息,列表信息
 */
public class MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate implements IMTOPDataObject {

	//api
	public String api = null;
	
	//名称
	public String name = null;
	
	//参数
	public String param = null;
	
	//url
	public String url = null;
	
	//不理解是啥，默认null，可能还要解析
	public String extraInfo = null;
	
	//描述
	public String desc = null;
	
}
