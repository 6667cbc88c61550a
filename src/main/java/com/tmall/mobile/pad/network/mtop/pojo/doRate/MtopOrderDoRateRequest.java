/*
 * Request data for mtop.order.doRate version 3.0; both rate-info strings start null, while orderId
 * starts as an empty string.
 */
package com.tmall.mobile.pad.network.mtop.pojo.doRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoRateRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.order.doRate";
	public String VERSION = "3.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	public String subOrderRateInfo = null;
	public String mainOrderRateInfo = null;
	public String orderId = "";
}
