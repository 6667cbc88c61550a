package com.tmall.mobile.pad.common.actionbar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * cartView must be assigned before the first broadcast arrives.
 */
class CartViewReceiver extends BroadcastReceiver {
	
	CartView cartView;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "count" extra reads as 0 and hides the badge.
		int count = intent.getIntExtra("count", 0);
		
		if (count > 0) {
			cartView.countView.setText(String.valueOf(count));
			cartView.countView.setVisibility(View.VISIBLE);
		}
		else {
			cartView.countView.setText("");
			cartView.countView.setVisibility(View.GONE);
		}
	}

}
