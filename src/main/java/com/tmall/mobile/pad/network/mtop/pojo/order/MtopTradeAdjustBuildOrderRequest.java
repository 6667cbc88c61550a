/*
 * Request data for mtop.trade.adjustBuildOrder version 1.0, carrying two string parameters,
 * feature and params, that both start null.
 */
package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeAdjustBuildOrderRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.trade.adjustBuildOrder";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	public String feature = null;
	public String params = null;
}
