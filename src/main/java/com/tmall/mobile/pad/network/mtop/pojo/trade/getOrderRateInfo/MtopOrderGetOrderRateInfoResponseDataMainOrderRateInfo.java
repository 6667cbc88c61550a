/*
 * Whole-order rating block, grouping four dimension objects: merchandise, service quality, sale
 * and shipping, and logistics.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Each dimension reference is null until assigned, so a response that omits one leaves that field
 * null and readers must check it.
 */
public class MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo implements IMTOPDataObject {

	/**
	 * 商品信息 评分
	 */
	public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
	/**
	 * 服务质量 评分
	 */
	public MtopOrderGetOrderRateInfoResponseDataServiceQualityScore serviceQualityScore;
	/**
	 * 销售发货 评分
	 */
	public MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore saleConsignmentScore;
	/**
	 * 物流服务 评分
	 */
	public MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore logisticsServiceScore;
}
