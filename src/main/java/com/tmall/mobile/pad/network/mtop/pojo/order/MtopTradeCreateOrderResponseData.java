/*
 * Payload of the createOrder response. Every field is an uninitialised public String, so each is
 * null unless the response supplies it.
 */
package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeCreateOrderResponseData implements IMTOPDataObject {

	public String alipayOrderId;
    public String backUrl;
    public String bizOrderId;
    public String buyerNumId;
    public String nextUrl;
    public String partSuccess;
    public String resultType;
    public String secrityPay;
    public String signStr;
    public String simplePay;
	
}
