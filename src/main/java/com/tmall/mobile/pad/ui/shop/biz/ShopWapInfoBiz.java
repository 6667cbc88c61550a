/*
 * Requests a shop's wap info, including its temporary-close state, by shop id through
 * MtopBiz.sendRequest.
 */
package com.tmall.mobile.pad.ui.shop.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoRequest;
import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoResponse;

import de.greenrobot.event.EventBus;

public class ShopWapInfoBiz extends MtopBiz<MtopShopGetWapShopInfoRequest> {

    public ShopWapInfoBiz(EventBus bus) {
        super(bus);
    }

    public ShopWapInfoBiz()
	{
    	super();
	}

    /**
     * The id is sent as a decimal string; ShopActivity calls this only with a positive id.
     */
    public void getShopWapInfo(long shopId) {
        MtopShopGetWapShopInfoRequest request = new MtopShopGetWapShopInfoRequest();
        request.shopId = Long.toString(shopId);
        sendRequest(request, MtopShopGetWapShopInfoResponse.class);
    }
}
