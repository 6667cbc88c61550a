/*
 * Maps bid-list records one to one, in order, into BidInfo objects, and prefixes price strings
 * with the yuan sign.
 */
package com.tmall.mobile.pad.ui.detail.helper;

import com.tmall.mobile.pad.ui.detail.data.BidInfo;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.order.MtopOrderQueryBidListResponseData;

public class BidHelper {

	public static List<BidInfo> asBidList(List<MtopOrderQueryBidListResponseData.BidRecord> records) {
		List<BidInfo> bids = new ArrayList<BidInfo>();
		for (MtopOrderQueryBidListResponseData.BidRecord record : records) {
			BidInfo bid = new BidInfo();
			bid.bidderNick = record.buyerNick;
			bid.bidPrice = record.quantity;
			bid.bidTime = record.payTime;
			bids.add(bid);
		}
		return bids;
	}
	
	public static String prefixRMB(String price) {
		// Plain concatenation: "12.00" becomes "¥12.00", and a null price gives "¥null".
		return "¥" + price;
	}
}
