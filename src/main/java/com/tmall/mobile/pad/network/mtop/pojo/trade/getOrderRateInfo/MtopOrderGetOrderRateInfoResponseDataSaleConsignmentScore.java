/*
 * Sale-and-shipping rating dimension, with type 0 for shipping speed: label, display text, option
 * names and values, and an optional flag.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Option lists start as empty ArrayLists rather than null, unlike the logistics and service
 * classes; nullable starts true, meaning optional.
 */
public class MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore implements IMTOPDataObject {

	/**
	 * 维度类型值 ，0 : 发货速度
	 */
	public String type;
	/**
	 * 维度类型描述
	 */
	public String typeDesc;
	/**
	 * 维度显示 文案
	 */
	public String showName;
	/**
	 * 维度值可选项枚举
	 */
	public List<String> choiceValueEnum = new ArrayList<String>();
	/**
	 * 维度名 可选项枚举
	 */
	public List<String> choiceNameEnum = new ArrayList<String>();
	/**
	 * true可以不填，false 必填
	 */
	public boolean nullable = true;
}
