package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data
 */
public class MtopOrderQueryOrderDetailResponseData implements IMTOPDataObject {

	//生成安全支付需要的信息，卖家的信息
	public MtopOrderQueryOrderDetailResponseDataSellerInfo sellerInfo;
	
	//复杂的table sb数据
	public List<MtopOrderQueryOrderDetailResponseDataExpandOrder> expandOrder = new ArrayList<MtopOrderQueryOrderDetailResponseDataExpandOrder>(); 

	//其他订单属性
	public List<MtopOrderQueryOrderDetailResponseDataOrderAttr> orderAttr = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderAttr>();  

	//主要的显示在页面的订单信息
	public MtopOrderQueryOrderDetailResponseDataOrderInfo orderInfo;

	//订单可以进行的操作
	public List<MtopOrderQueryOrderDetailResponseDataOrderOperate> orderOperate = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderOperate>(); 

	//订单快递信息
	public MtopOrderQueryOrderDetailResponseDataDeliverInfo deliverInfo;
	
	//宝贝的列表
	public List<MtopOrderQueryOrderDetailResponseDataStepInfo> stepInfo = new ArrayList<MtopOrderQueryOrderDetailResponseDataStepInfo>();
	
}
