/*
 * Carries one immutable flag, set at construction and read through isStop.
 */
package com.tmall.mobile.pad.ui.home.events;

public class HomeBannerAutoRunEvent {

	private final boolean stop;

	public HomeBannerAutoRunEvent(boolean stop) {
		this.stop = stop;
	}

	public boolean isStop() {
		return stop;
	}

}
