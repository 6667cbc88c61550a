/*
 * Immutable value object that pairs a shop id with one category entry from the shop-info response;
 * both fields are final and set once in the constructor.
 */
package com.tmall.mobile.pad.ui.shop.event;

import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem;

public class LoadItemByCat {
    public final long shopId;
    public final MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem catItem;

    public LoadItemByCat(long shopId,
                         MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem cat) {
        this.shopId = shopId;
        this.catItem = cat;
    }
}
