/*
 * Spec for the anonymous-review checkbox: type, labels, current state and whether the user may
 * change it.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Both flags start false, so a fresh object means a non-anonymous review whose setting can still
 * be edited.
 */
public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy implements IMTOPDataObject{
	/**
	 * 评论是否匿名信息类型
	 */
	public String type = null;
	/**
	 * 评论是否匿名信息描述
	 */
	public String typeDesc = null;
	/**
	 * 评论是否匿名信息显示
	 */
	public String showName = null;
	/**
	 * 评论是否匿名状态,false：非匿名,true：匿名
	 */
	public boolean checked = false;
	/**
	 * 评论是否匿名能否被修改
	 */
	public boolean disabled = false;
}
