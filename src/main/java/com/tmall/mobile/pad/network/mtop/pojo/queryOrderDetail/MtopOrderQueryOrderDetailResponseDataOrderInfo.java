package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderInfo
 * 主要的显示在页面的订单信息
 */
public class MtopOrderQueryOrderDetailResponseDataOrderInfo implements IMTOPDataObject {

	//订单类型
	public String type = null;
	
	//订单id
	public String bizOrderId = null;
	
	//确认订单的时间
	public String confirmTime = null;
	
	//自动确认时间
	public String autoConfirmTime = null;
	
	//订单创建的时间
	public String createTime = null;
	
	//订单状态的icon
	public List<String> icon = new ArrayList<String>();
	
	//宝贝列表信息
	public List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell> orderCell = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell>();
	
	//主要用来显示物流状态
	public List<String> orderMessage = new ArrayList<String>();
	
	//显示在列表的状态
	public String orderStatus = null;
	
	//订单状态码
	public String orderStatusCode = null;
	
	//付款相关信息
	public List<String> payDesc = new ArrayList<String>();
	
	//付款订单号
	public String payOrderId = null;
	
	//付款时间
	public String payTime = null;
	
	//邮费
	public String postFee = null;
	
	//优惠信息
	public List<String> promotion = new ArrayList<String>();
	
	//运费保险
	public String freightInsurance = null;
	
	//天猫积分·可获
	public String tmallPoint = null;
	
	//淘金币
	public String tbGold = null;
	
	//卖家发货时间
	public String sendTime = null;
	
	//实付款
	public String totalPrice = null;
	
	//版本
	public String version = null;
	
}
