/*
 * Posted with the shop id when the shop block is tapped.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class EnterShopEvent {
	public int shopId;

	public EnterShopEvent(int shopId) {
		this.shopId = shopId;
	}
}
