/*
 * Payload of the shop item search: current page and page size, sort, shop id and title, a total
 * count kept as a string, and the item list.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoSearchApiGetShopItemListResponseData implements IMTOPDataObject {

	public long currentPage = 0;
	public String currentSort = null;
	/**
	 * Starts as an empty list rather than null, so it can be iterated before anything fills it.
	 */
	public List<ComTaobaoSearchApiGetShopItemListResponseDataItemsArray> itemsArray = new ArrayList<ComTaobaoSearchApiGetShopItemListResponseDataItemsArray>();
	public long pageSize = 0;
	public long shopId = 0;
	public String shopTitle = null;
	public String totalResults = null;
}
