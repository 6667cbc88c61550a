/*
 * Fetches shop details by filling a getShopInfo request with a shop id, seller nick and seller id
 * and handing it to MtopBiz.sendRequest.
 */
package com.tmall.mobile.pad.ui.shop.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoRequest;
import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponse;

import de.greenrobot.event.EventBus;

public class ShopInfoBiz extends MtopBiz<MtopTaobaoShopInfoServiceGetShopInfoRequest> {


	public ShopInfoBiz(EventBus bus) {
        super(bus);
	}

	public ShopInfoBiz()
	{
		super();
	}

    /**
     * All three identifiers are copied as given, so callers may leave some at 0 or null and let
     * the others identify the shop.
     */
    public void getShop(long shopId, String sellerNick, long sellerId) {
    	MtopTaobaoShopInfoServiceGetShopInfoRequest request = new MtopTaobaoShopInfoServiceGetShopInfoRequest();
        request.shopId = shopId;
        request.sellerNick = sellerNick;
        request.sellerId = sellerId;
        sendRequest(request, MtopTaobaoShopInfoServiceGetShopInfoResponse.class);

    }

}
