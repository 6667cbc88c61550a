/*
 * Declares a class with no state, only an empty constructor.
 */
package com.tmall.mobile.pad.ui.home.events;

public class HomeContentMoveUpEvent {

	public HomeContentMoveUpEvent() {
	}
}
