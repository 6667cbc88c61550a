/*
 * Order-operation result payload holding only a message string.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.orderOperate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeOrderOperateResponseData implements IMTOPDataObject {
	/**
	 * Null until assigned.
	 */
	public String msg = null;
	
}
