/*
 * Payload of the bid-list query response: the auction type, a list of bid records and the total
 * record count, with the count held as a string.
 */
package cyvolor.mtop.order;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryBidListResponseData implements IMTOPDataObject{
	/** 拍卖类型，ascending 升序（最后出价最高者为成功），descending 降序（第一个出价最高者为成功） **/
	public String auctionType;

	/** 出价记录 **/
	public List<BidRecord> bidRecord;

	/** 总记录数 **/
	public String totalNum;

	/**
	 * One entry per bid; price, quantity and rating count are strings, so parse them before doing
	 * arithmetic.
	 */
	public static final class BidRecord implements IMTOPDataObject {
		/** 出价买家 **/
		public String buyerNick;

		/** 出价时间 **/
		public String payTime;

		/** 出价 **/
		public String price;

		/** 数量 **/
		public String quantity;

		/** 评价数量 **/
		public String rateNum;

		/** 规格 **/
		public String skuDesc;

		/** vip **/
		public String vipCode;

	}
		
}
