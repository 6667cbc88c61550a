/*
 * Request data for mtop.order.queryOrderDetail version 1.0 with ecode and session required;
 * archive starts false and orderId starts null.
 */
package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 请求mtop.order.queryOrderDetail须使用的实体类
 */
public class MtopOrderQueryOrderDetailRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.order.queryOrderDetail";
	public String VERSION = "1.0";

	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;

	public boolean archive = false;
	
	//子订单号，多个订单用逗号分隔，必须
	public String orderId = null;
	
}
