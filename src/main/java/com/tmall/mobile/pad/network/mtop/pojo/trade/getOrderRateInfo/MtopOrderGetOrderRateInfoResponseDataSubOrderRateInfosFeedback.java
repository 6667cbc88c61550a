/*
 * Spec for the follow-up review text box: type, labels, a maximum length, a content type (0 is
 * plain text) and whether it may be empty.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * maxLength is a String defaulting to "1024", so parse it before comparing lengths; nullable
 * starts false, making the text required.
 */
public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback implements IMTOPDataObject{
	/**
	 * (追)评信息类型
	 */
	public String type = null;
	/**
	 * (追)评信息描述
	 */
	public String typeDesc = null;
	/**
	 * (追)评信息显示
	 */
	public String showName = null;
	/**
	 * (追)评信息最大长度
	 */
	public String maxLength = "1024";
	/**
	 * (追)评信息内容类型，0：纯文本
	 */
	public String contentType = null;
	/**
	 * (追)评内容是否为空，true：可空，false：非空
	 */
	public boolean nullable = false;
}
