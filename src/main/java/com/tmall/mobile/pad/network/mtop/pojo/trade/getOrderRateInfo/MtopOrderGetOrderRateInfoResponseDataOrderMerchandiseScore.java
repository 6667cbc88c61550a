/*
 * Merchandise rating dimension, used both in the whole-order block and in each sub-order block,
 * with type 0 for description and 1 for quality.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Both option lists start as empty ArrayLists, so a fresh object can be iterated without a null
 * check; nullable starts true, meaning optional.
 */
public class MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore implements IMTOPDataObject {

	/**
	 * 维度类型值，0 : 商品描述，1 : 商品品质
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
	 * 维度名可选项枚举
	 */
	public List<String> choiceNameEnum = new ArrayList<String>();
	/**
	 * true可以不填，false 必填
	 */
	public boolean nullable = true;
}
