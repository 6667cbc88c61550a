package com.tmall.mobile.pad.ui.shop.event;

/**
 * Event asking the shop's item list to search the shop (shopId) for a keyword.
 */
public class DoShopSearch {
    public final long shopId;
    public final String keyword;

    public DoShopSearch(long shopId, String keyword) {
        this.shopId = shopId;
        this.keyword = keyword;
    }
}
