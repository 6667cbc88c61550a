package cyvolor.mtop.tmall.InShopSearchService.searchShopItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One item found by in-shop search: image, numeric item id, prices, sold count, title and an int
 * type.
 */
public class MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode implements IMTOPDataObject{
    public String img;
    public long item_id;
    public String original_price;
    public String price;
    public String sold;
    public String title;
    public int type;
}
