/*
 * Request for an order's rating form: carries the order id plus the API name, version and flags,
 * all kept as per-instance public fields.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评论信息接口
 */
public class MtopOrderGetOrderRateInfoRequest implements IMTOPDataObject {

	/**
	 * These constant-style names are instance fields, not static ones, so each request object
	 * holds its own copy and can change them.
	 */
	public  String API_NAME = "mtop.order.getOrderRateInfo";
	public  String VERSION = "1.0";
	public  boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	
	/**
	 * 订单id
	 */
	public String orderId = "";	
	
	
}
