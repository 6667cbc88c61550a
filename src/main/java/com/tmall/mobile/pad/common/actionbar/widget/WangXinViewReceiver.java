package com.tmall.mobile.pad.common.actionbar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ignores the intent's contents; any matching broadcast just makes the view re-read the unread
 * count.
 */
class WangXinViewReceiver extends BroadcastReceiver {
	
	final WangXinView wangXinView;
	
	WangXinViewReceiver(WangXinView wangXinView) {
		this.wangXinView = wangXinView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		wangXinView.refreshIndicator();
	}

}
