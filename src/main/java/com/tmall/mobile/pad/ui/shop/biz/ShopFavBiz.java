/*
 * Adds a shop to or removes it from the favorites by building one favorite-manage request and
 * passing it to MtopBiz.sendRequest with its response class.
 */
package com.tmall.mobile.pad.ui.shop.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageRequest;
import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponse;

import de.greenrobot.event.EventBus;

public class ShopFavBiz extends MtopBiz<ComTaobaoClientFavoriteManageRequest>{

	public ShopFavBiz(EventBus bus) {
		super(bus);
	}

	/**
	 * The flag picks the function and field: changeShopFav(42, false) sets func "delShop" and
	 * infoId "42", while true sets "addShop" and shopId "42".
	 */
	public void changeShopFav(long shopId, boolean favoted) {
		ComTaobaoClientFavoriteManageRequest request = new ComTaobaoClientFavoriteManageRequest();
		if (favoted) {
			request.func = "addShop";
			request.shopId = Long.toString(shopId);
		} else {
			request.func = "delShop";
			request.infoId = Long.toString(shopId);
		}
		sendRequest(request, ComTaobaoClientFavoriteManageResponse.class);
	}

}
