/*
 * Carries SkuFragment.BUY_NOW or BUY_LATER from the buy and cart buttons.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class ViewSkuEvent {
	public int skuAction;

	public ViewSkuEvent(int skuAction) {
		this.skuAction = skuAction;
	}
}
