/*
 * Top-level rating payload: an order type, one rating block for the whole order, and a list of
 * blocks for its sub-orders.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * orderType starts as "0", the ordinary-order value; both rating references start null until
 * assigned.
 */
public class MtopOrderGetOrderRateInfoResponseData implements IMTOPDataObject {

	/**
	 * 订单类型，0：普通订单，1：拍卖订单
	 */
	public String orderType = "0";
	/**
	 * 主订单维度评分信息
	 */
	public MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRateInfo;
	/**
	 * 子订单维度评分信息
	 */
	public List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos;	
}
