/*
 * Posted with the item id when the rating block is tapped.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class ViewRateEvent {

	public String itemId;

	public ViewRateEvent(String itemId) {
		this.itemId = itemId;
	}
}
