/*
 * Runs a keyword search inside one shop by filling a searchShopItems request and handing it to
 * MtopBiz.sendRequest.
 */
package com.tmall.mobile.pad.ui.shop.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.tmall.InShopSearchService.searchShopItems.MtopTmallInShopSearchServiceSearchShopItemsRequest;
import cyvolor.mtop.tmall.InShopSearchService.searchShopItems.MtopTmallInShopSearchServiceSearchShopItemsResponse;

import de.greenrobot.event.EventBus;

public class ShopSearchBiz extends MtopBiz<MtopTmallInShopSearchServiceSearchShopItemsRequest> {

    //分析是哪里搜索过来的
    private static final String FROM = "app";



    public ShopSearchBiz()
	{
		super();
	}

    public ShopSearchBiz(EventBus bus) {
        super(bus);
    }

    /**
     * The shop id goes as a string, "from" is fixed and debug is off; searchShop(42, "shoes", 1,
     * 20, null) sends shop_id "42", q "shoes", page_no 1, page_size 20 and no sort.
     */
    public void searchShop(long shopId, String q, long page_no, int page_size, String sortIdText) {
        MtopTmallInShopSearchServiceSearchShopItemsRequest request = new MtopTmallInShopSearchServiceSearchShopItemsRequest();
        request.shop_id = String.valueOf(shopId);
        request.q = q;
        request.page_no = page_no;
        request.page_size = page_size;
        if(sortIdText != null)
        {
        	request.sort = sortIdText;
        }
        request.from = FROM;
        request.is_debug = false;
        sendRequest(request, MtopTmallInShopSearchServiceSearchShopItemsResponse.class);
    }

}
