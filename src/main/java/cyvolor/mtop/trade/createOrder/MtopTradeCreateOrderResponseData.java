/*
 * Payload for the create-order response. Every field is a String starting at null, including flags
 * such as simplePay and partSuccess and ids such as bizOrderId and alipayOrderId.
 */
package cyvolor.mtop.trade.createOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeCreateOrderResponseData  implements IMTOPDataObject {
	
	public String resultType = null;
	public String backUrl  = null;
	public String signStr = null;
	public String simplePay = null;
	public String partSuccess = null;
	public String bizOrderId = null;
	/** success页面的url **/
	public String nextUrl = null; 
	/** 安全支付开关 **/
	public String secrityPay = null;
	public String buyerNumId = null;
	public String alipayOrderId = null;
}
