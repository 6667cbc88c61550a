package com.tmall.mobile.pad.ui.shop.event;

/**
 * Posted by ShopActivity with the parsed shopId when the page is created.
 */
public class LoadShopInfo {
    public long shopId;

    public LoadShopInfo(long shopId) {
        this.shopId = shopId;
    }
}
