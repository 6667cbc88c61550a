/*
 * Spec for the overall rating choice on a sub-order: type, labels, option values and names, and
 * whether it may be left empty.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Option lists start as empty ArrayLists and nullable starts false, so a fresh object describes a
 * required choice with no options yet.
 */
public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult implements IMTOPDataObject{
	/**
	 * 	评价结果类型值
	 */
	public String type = null;
	/**
	 * 评价结果类型描述
	 */
	public String typeDesc = null;
	/**
	 * 评价结果显示
	 */
	public String showName = null;
	/**
	 * 评价结果可选项枚举值
	 */
	public List<String> choiceValueEnum = new ArrayList<String>();
	/**
	 * 评价结果可选项枚举名
	 */
	public List<String> choiceNameEnum = new ArrayList<String>();
	/**
	 * 评价结果是否可以为空，true：可空，false：非空
	 */
	public boolean nullable = false;
}
