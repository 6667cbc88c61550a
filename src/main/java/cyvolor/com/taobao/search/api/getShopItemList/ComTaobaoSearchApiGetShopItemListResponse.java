/*
 * Response wrapper for the shop item search: it extends the SDK's base output type and holds one
 * payload, null until setData is called.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoSearchApiGetShopItemListResponse extends BaseOutDo {

	
	private ComTaobaoSearchApiGetShopItemListResponseData data;
    
	public ComTaobaoSearchApiGetShopItemListResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoSearchApiGetShopItemListResponseData data) {
		this.data = data;
	}
}
