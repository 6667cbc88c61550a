/*
 * Posted without data when the shop promotion line is tapped.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class ViewShopPromotionEvent {

}
