/*
 * Request object for the trade rateUnified MTOP call, carrying the order ID and the archive flag.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.rateUnified;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopTradeRateUnifiedRequest implements IMTOPDataObject {
    // 此API的名称
    public String API_NAME = "com.taobao.mtop.trade.rateUnified";


    public boolean isArchive;

    // 请求参数
    public String orderId;

}
