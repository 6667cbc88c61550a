/*
 * Carries the area id chosen in the area picker dialog.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class AreaChangedEvent {
	public String areaId;

	public AreaChangedEvent(String areaId) {
		this.areaId = areaId;
	}
}
