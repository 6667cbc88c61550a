/*
 * Item or auction details shown beside a sub-order's rating form: picture link, price, title and
 * SKU text.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo implements IMTOPDataObject{
	
	/**
	 * Only auctionId has a non-null default, "0"; the other fields start null.
	 */
	public String auctionId = "0";
	
	/**
	 * 商品图片链接。
	 */
	public String auctionPicUrl = null;
	
	/**
	 * 商品价格或拍卖价格。
	 */
	public String auctionPrice = null;
	
	/**
	 * 商品名称或拍卖标题。
	 */
	public String auctionTitle = null;
	
	/**
	 * SKU details are held as one plain string, with no structure.
	 */
	public String skuInfo = null;
}
