/*
 * Carries the parameters of one call to mtop.tmall.InShopSearchService.searchShopItems, searching
 * items inside a single shop, with its API name, version and flags.
 */
package cyvolor.mtop.tmall.InShopSearchService.searchShopItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTmallInShopSearchServiceSearchShopItemsRequest implements IMTOPDataObject {
	//API名称
	public String API_NAME = "mtop.tmall.InShopSearchService.searchShopItems";
	//API版本号
	public String VERSION = "1.0";
	//是否需要ECODE
	public boolean NEED_ECODE = false;
	//是否需要SESSION
	public boolean NEED_SESSION = true;
	/**
	 * page_size, user_id and page_no start at 0 and each string filter starts null.
	 */
	public long page_size = 0;
    public String cat = null;
    public String sort = null;
    public String shop_id = null;
    public String q = null;
    public boolean is_debug = false;
    public long user_id = 0;
    public String from = null;
    public long page_no = 0;

}
