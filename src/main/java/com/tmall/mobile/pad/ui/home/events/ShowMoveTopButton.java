/*
 * Carries one visibility flag, set at construction and publicly writable.
 */
package com.tmall.mobile.pad.ui.home.events;

public class ShowMoveTopButton {
	public boolean visible;

	public ShowMoveTopButton(boolean visible) {
		this.visible = visible;
	}
}
