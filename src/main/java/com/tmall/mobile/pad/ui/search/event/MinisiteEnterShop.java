/*
 * Posted when a minisite header is clicked, carrying that view's shop id.
 */
package com.tmall.mobile.pad.ui.search.event;

public class MinisiteEnterShop {
    public long shopId;
}
