/*
 * Rating block for one sub-order or auction order, keyed by its id. It bundles a numeric rating, a
 * merchandise dimension, extra form options, the rating result, the follow-up text spec, the
 * picture spec, the anonymity setting, and the matching item info.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * key starts as "0" and rating as 0.0f; every nested reference, including the option list, is null
 * until assigned, so check each before use.
 */
public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos implements IMTOPDataObject {

	
	/***
	 * 子订单id 或 竞拍订单id
	 */
	public String key = "0";
	/***
	 * 有效评分信息
	 */
	public float rating;
	/**
	 * 商品信息 评分
	 */
	public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
	
	/***
	 * 动态表单选项
	 */
	public List<MtopOrderGetOrderRateInfoResponseDataExtRateOptions> extRateOptionList;
	/***
	 * 评价结果，包括评论内容和其他信息
	 */
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult rateResult;
	/***
	 * (追)评信息
	 */
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback feedback;
	/***
	 * (追)评图片信息
	 */
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos ratePicInfos;
	/***
	 * 评论是否匿名
	 */
	public  MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy rateAnnoy;
	/***
	 * 对应sku信息
	 */
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo auctionInfo;
}
