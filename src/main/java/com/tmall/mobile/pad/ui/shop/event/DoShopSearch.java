package com.tmall.mobile.pad.ui.shop.event;

/**
 * Event asking the shop's item list to search the shop: a is the shop id, b the keyword.
 */
public class DoShopSearch {
    public final long a;
    public final String b;

    public DoShopSearch(long shopId, String keyword) {
        this.a = shopId;
        this.b = keyword;
    }
}
