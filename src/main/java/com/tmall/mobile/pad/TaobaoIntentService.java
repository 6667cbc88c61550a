/*
 * Push message service that turns each message body into a system notification. onMessage parses
 * the "body" extra as JSON and passes it to showNotification, which lets PushMessage parse it,
 * then builds the tap target: a webview intent for the pushed url, or the splash screen when there
 * is none. The registration callbacks only log the device token.
 */
package com.tmall.mobile.pad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.tmall.mobile.pad.common.agoopush.PushMessage;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.splash.SplashActivity;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParamMap;

public class TaobaoIntentService extends TaobaoBaseIntentService {
	
	@Override
	protected void onError(Context context, String errorId) {
		
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String messageData = intent.getStringExtra("body");
		
		Log.d("TaobaoIntentService", "onMessage():[" + messageData + "]");
		
		// Missing or empty bodies produce no notification, and a body that is not valid JSON is
		// dropped by the empty catch.
		if (!TextUtils.isEmpty(messageData)) {
			try {
				JSONObject jSONObject = new JSONObject(messageData);
				showNotification(context, jSONObject);
			} catch (JSONException e) {
			}
		}
	}

	@Override
	protected void onRegistered(Context context, String deviceToken) {
		Log.d("TaobaoIntentService", "onRegistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + deviceToken + "]");
	}

	@Override
	protected void onUnregistered(Context context, String deviceToken) {
		Log.d("TaobaoIntentService", "onUnregistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + deviceToken + "]");
	}
	
	private static void showNotification(Context context, JSONObject jSONObject) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Random random = new Random();
        // With a fixed request code and FLAG_UPDATE_CURRENT, a later PendingIntent for an equal
        // intent reuses the existing one and has its extras updated.
        int requestCode = 1001;
        PendingIntent pendingIntent = null;
        Intent intent = null;
        // 解析后的推送内容保存在PushMessage的静态字段中
        new PushMessage(jSONObject);
        if (PushMessage.url != null && !PushMessage.url.isEmpty()) {
           intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", PushMessage.url));
           pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
           intent = new Intent(context, SplashActivity.class);
           pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = createNotification(PushMessage.title);
		notification.tickerText = PushMessage.title;
        notification.setLatestEventInfo(context, PushMessage.title, PushMessage.text, pendingIntent);
        // A random id per notification means each push is normally shown on its own instead of
        // replacing the previous one.
        notificationManager.notify(random.nextInt(), notification);
	}
	
	/**
	 * Builds an auto-cancelling notification with the app icon, the given ticker text and the
	 * current time, and a green LED that stays on for 3000 ms; DEFAULT_LIGHTS is cleared so this
	 * LED color and timing are used instead of the device default.
	 */
	private static Notification createNotification(String text) {
		Notification notification = new Notification(R.drawable.tmall_notification_icon, text, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults &= ~Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 3000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		return notification;
	}
}
