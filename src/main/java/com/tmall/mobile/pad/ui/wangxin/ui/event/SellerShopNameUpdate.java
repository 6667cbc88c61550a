package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * The chat partner turned out to be a seller with this shop.
 */
public class SellerShopNameUpdate {
    public final String shopName;

    public SellerShopNameUpdate(String shopName) {
        this.shopName = shopName;
    }
}
