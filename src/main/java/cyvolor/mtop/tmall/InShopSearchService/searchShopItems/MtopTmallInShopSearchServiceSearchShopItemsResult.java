package cyvolor.mtop.tmall.InShopSearchService.searchShopItems;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Structured in-shop search result: paging, keyword, shop identity, totals and the list of matched
 * item nodes.
 */
public class MtopTmallInShopSearchServiceSearchShopItemsResult implements IMTOPDataObject{
    public int current_page;
    public String key_word;
    /**
     * page_size, shop_id and total_page start at -1, while current_page starts at 0.
     */
    public int page_size = -1;
    public String search_url;
    public long shop_id = -1;
    public String shop_title;
    public int total_page = -1;
    public String total_results;
    /**
     * nodes starts as an empty list, so it is not null unless reassigned.
     */
    public List<MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode> nodes = new ArrayList<MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode>();
}
