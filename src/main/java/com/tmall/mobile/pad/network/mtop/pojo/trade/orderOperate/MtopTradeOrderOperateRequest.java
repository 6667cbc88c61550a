/*
 * Request to perform an operation on an order: carries the order id, the operation type and a
 * reason id, plus API name, version and flags.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.orderOperate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 订单操作接口
 */
public class MtopTradeOrderOperateRequest implements IMTOPDataObject {

	public  String API_NAME = "mtop.trade.orderOperate";
	public  String VERSION = "*";
	public  boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	/**
	 * All three parameters start null and must be set before sending.
	 */
	public String reasonId = null;
	public String type = null;
	public String bizOrderId = null;
	
	
}
