package com.tmall.mobile.pad.ui.shop.event;

/**
 * Posted by ShopActivity with the parsed shopId (or the seller that names the shop) when the page
 * is created.
 */
public class LoadShopInfo {
    public long shopId;
    /** The seller nick that names the shop when shopId is not known. */
    public String shopParam;
    /** The seller id that names the shop when neither shopId nor the nick is known. */
    public long extraParam;
    /** True to list the shop by category, false when a search follows. */
    public boolean byCategory;

    public LoadShopInfo(long shopId) {
        this.shopId = shopId;
    }

    public LoadShopInfo(long shopId, String sellerNick, long sellerId, boolean byCategory) {
        this(shopId);
        this.shopParam = sellerNick;
        this.extraParam = sellerId;
        this.byCategory = byCategory;
    }
}
