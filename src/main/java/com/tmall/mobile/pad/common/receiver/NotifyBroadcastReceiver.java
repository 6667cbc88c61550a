/*
 * Turns a broadcast carrying title, message and url extras into a status-bar notification. Tapping
 * it opens the splash screen when url is empty, and otherwise a webview screen that NavigatorUtils
 * builds for that url.
 */
package com.tmall.mobile.pad.common.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.splash.SplashActivity;
import com.tmall.mobile.pad.utils.Notifier;

import unnamed.ParamMap;

public class NotifyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String text = intent.getStringExtra("message");
		String url = intent.getStringExtra("url");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intentItem = null;
		if (TextUtils.isEmpty(url)) {
			// 首页
			intentItem = new Intent(context, SplashActivity.class);
		} else {
			intentItem = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", url));
		}
		int requestCode = 1001;
		// The request code is fixed, so when an earlier pending intent matches this one,
		// FLAG_UPDATE_CURRENT reuses it and swaps in this intent's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intentItem, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = Notifier.getNotification(context, title);

		notification.tickerText = title;
		notification.setLatestEventInfo(context, title, text, pendingIntent);
		// Posting under an id that is already shown replaces that notification.
		int id = Notifier.nextId();
		manager.notify(id, notification);
	}
}
