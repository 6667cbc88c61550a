/*
 * Public request fields for the rate-unified API: its name, an order id and an archive flag.
 */
package cyvolor.com.taobao.mtop.trade.rateUnified;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopTradeRateUnifiedRequest implements IMTOPDataObject {

	public String API_NAME = "com.taobao.mtop.trade.rateUnified";
	
	public String orderId;
	
	public boolean isArchive;

}
