package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.sellerInfo
 * 卖家信息，提供生成安全支付的初始信息
 */
public class MtopOrderQueryOrderDetailResponseDataSellerInfo implements IMTOPDataObject {

	//卖家支付宝账号
	public String alipayAccount = null;
	
	//卖家姓名
	public String name = null;
	
	//卖家id
	public String sellerId = null;
	
	//卖家nick
	public String sellerNick = null;
	
	//卖家电话
	public String tel = null;
	
}
