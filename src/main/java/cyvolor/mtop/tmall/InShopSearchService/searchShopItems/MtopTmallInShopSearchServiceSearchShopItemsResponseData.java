package cyvolor.mtop.tmall.InShopSearchService.searchShopItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the in-shop search response, holding its whole result as one string.
 */
public class MtopTmallInShopSearchServiceSearchShopItemsResponseData implements IMTOPDataObject{
	public String result;
}
