/*
 * One item in a shop search result: auction id and type, picture URL, reserve and sale prices as
 * doubles, sold count and title, all public with zero or null defaults.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoSearchApiGetShopItemListResponseDataItemsArray implements IMTOPDataObject {

	public long auctionId = 0;
	public String auctionType = null;
	public String hdfk = null;
	public String picUrl = null;
	public double reservePrice = 0;
	public double salePrice = 0;
	public long sold = 0;
	public String title = null;
}
