package com.tmall.mobile.pad.common;

import android.os.Handler;
import android.os.HandlerThread;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.util.concurrent.Future;

import mtopsdk.mtop.deviceid.DeviceIDManager;

public class TMDeviceIDManager {

	static final Integer LOCK = new Integer(0);
	static String deviceId;
	static Future<String> deviceIdFuture;

	/**
	 * Only the first call starts the fetch thread. Once handlerThread is set, later calls return
	 * immediately, so later delays are ignored, until a failed fetch clears it.
	 */
	public static void init(final long aMsDelay) {
		if (deviceIdFuture != null && !deviceIdFuture.isDone()) {
			return;
		}

		if (handlerThread != null) {
			return;
		}

		handlerThread = new HandlerThread("");
		handlerThread.start();

		Handler handler = new Handler(handlerThread.getLooper());
		Runnable getDeviceIdRunnable = new TMDeviceIDRunnable(aMsDelay);
		handler.post(getDeviceIdRunnable);

	}

	public static void init() {
		init(0);
	}

	/**
	 * Returns null until the fetch has begun. While the future is unresolved, the cached deviceId
	 * can still be null.
	 */
	public static String getDeviceId() {
		if (deviceIdFuture != null) {
			return deviceId;
		} else {
			init();
		}
		return null;
	}

	public static void updateId() {
		DeviceIDManager.getInstance().clear(TMApplication.appContext,
				ConfigCenter.envConfigs.getMtopAppKey());
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
		init();
	}

	/** After a failed fetch: drops the future and the thread, so the next getDeviceId starts again. */
	static void fetchFailed() {
		deviceIdFuture = null;
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}

	public static void cancel() {
		if (deviceIdFuture != null) {
			deviceIdFuture.cancel(true);
		}
	}

	private static HandlerThread handlerThread;
}
