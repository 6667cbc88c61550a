/*
 * Logistics-service rating dimension: a type code, label, display text, separate lists of option
 * names and option values, and an optional flag.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Both option lists start null, not empty, so null-check them before reading; nullable starts
 * true.
 */
public class MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore implements IMTOPDataObject {

	/**
	 * 维度类型值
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
	 * 维度名可选项枚举
	 */
	public List<String> choiceNameEnum;
	
	/**
	 * 维度值可选项枚举
	 */
	public List<String> choiceValueEnum;
	/**
	 * true可以不填，false 必填
	 */
	public boolean nullable = true;
}
