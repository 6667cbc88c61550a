/*
 * One-field payload: dataJsonObject holds raw text that callers parse themselves.
 */
package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeBuildOrderResponseData implements IMTOPDataObject {
	//订单数据，json字符串
	public String dataJsonObject;
}
