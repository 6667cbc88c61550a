/*
 * Hands out notification ids from a shared counter and builds auto-cancelling notifications that
 * flash the LED green. The counter is created once, either by an explicit init call or lazily by
 * the first nextId, and each id is offset by a random base chosen when the class loads.
 */
package com.tmall.mobile.pad.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class Notifier {

	private static AtomicInteger sequence = null;
	private final static int baseId = new Random(System.currentTimeMillis())
			.nextInt();

	/**
	 * 为Notification提供序列号初始化
	 */
	public static synchronized void init(int seed) {
		// Only the first call creates the counter, so later seeds are ignored; the lock keeps two
		// simultaneous first calls from each creating one.
		if (sequence == null) {
			sequence = new AtomicInteger(seed);
		}
	}

	public static int nextId() {
		if(sequence==null){
			init(baseId);
		}
		
		// The remainder modulo 5 keeps ids within baseId-4..baseId+4, so they repeat. For example,
		// a counter value of 7 gives baseId+2.
		return (sequence.getAndIncrement() % 5) + baseId;
	}

	/**
	 * @param context
	 * @param title
	 * @return
	 */
	public static Notification getNotification(Context context,String title){
		Notification notifiation = new Notification.Builder(context)
				.setSmallIcon(R.drawable.tmall_notification_icon)
				.setContentTitle(title)
				.setWhen(System.currentTimeMillis()).build();
		notifiation.flags = Notification.FLAG_AUTO_CANCEL;
		// Clears the default lights so the green colour set below is used, and FLAG_SHOW_LIGHTS
		// switches the LED on.
		notifiation.defaults &= ~Notification.DEFAULT_LIGHTS;
		// 设置notification的一些相关属性，下面是点亮LED灯
		notifiation.ledARGB = Color.GREEN;
		notifiation.ledOnMS = 3000;
		notifiation.flags |= Notification.FLAG_SHOW_LIGHTS;
		return notifiation;
	}
}
