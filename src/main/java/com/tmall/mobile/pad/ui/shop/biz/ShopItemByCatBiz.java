/*
 * Lists a shop's items for one category, page by page, by filling a getShopItemList request and
 * passing it to MtopBiz.sendRequest.
 */
package com.tmall.mobile.pad.ui.shop.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListRequest;
import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListResponse;

import de.greenrobot.event.EventBus;

public class ShopItemByCatBiz extends MtopBiz<ComTaobaoSearchApiGetShopItemListRequest> {

    /**
     * Category id for all items; ShopActivity builds its all-items category with the same value.
     */
    public static final String TOTAL_CAT = "-1";

    public ShopItemByCatBiz(EventBus bus) {
        super(bus);
    }

    public ShopItemByCatBiz()
    {
    	super();
    }

    /**
     * The request's uid takes the seller id, not a shop id. A null sort leaves the request's own
     * default; page number and size are copied unchecked.
     */
    public void queryItem(long sellerId, String catId, long currentPage, long pageSize, String sortIdtext) {
        ComTaobaoSearchApiGetShopItemListRequest request = new ComTaobaoSearchApiGetShopItemListRequest();
        request.uid = sellerId;
        request.catId = catId;
        if(sortIdtext != null)
        {
        	request.sort = sortIdtext;
        }
        request.pageSize = pageSize;
        request.currentPage = currentPage;
        sendRequest(request, ComTaobaoSearchApiGetShopItemListResponse.class);
    }

}
