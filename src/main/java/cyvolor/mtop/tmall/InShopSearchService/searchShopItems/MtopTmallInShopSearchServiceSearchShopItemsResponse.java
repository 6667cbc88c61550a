/*
 * Response type for in-shop item search: it extends BaseOutDo and getData returns the payload last
 * given to setData, or null.
 */
package cyvolor.mtop.tmall.InShopSearchService.searchShopItems;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTmallInShopSearchServiceSearchShopItemsResponse extends BaseOutDo {
	private MtopTmallInShopSearchServiceSearchShopItemsResponseData data;

    @Override
	public MtopTmallInShopSearchServiceSearchShopItemsResponseData getData() {
		return data;
	}

	public void setData(MtopTmallInShopSearchServiceSearchShopItemsResponseData data) {
		this.data = data;
	}
}
