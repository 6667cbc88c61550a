/*
 * Fetches the device id on the handler thread that TMDeviceIDManager.init starts, holding the
 * shared LOCK so two runs never overlap. It sleeps the requested delay, stores DeviceIDManager's
 * future in TMDeviceIDManager, blocks on it, saves the result and registers it with Mtop. An
 * interruption, execution failure or cancellation calls fetchFailed instead.
 */
package com.tmall.mobile.pad.common;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.intf.Mtop;

final class TMDeviceIDRunnable implements Runnable {
	final long delayMillis;

	TMDeviceIDRunnable(long aMsDelay) {
		this.delayMillis = aMsDelay;
	}

	@Override
	public void run() {
		synchronized (TMDeviceIDManager.LOCK) {
			if (this.delayMillis > 0L) {
				try {
					Thread.sleep(this.delayMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The future is published before it completes, so getDeviceId meanwhile returns the
			// previous deviceId, null on a first run, without starting another fetch.
			TMDeviceIDManager.deviceIdFuture = DeviceIDManager.getInstance().getDeviceID(TMApplication.appContext, ConfigCenter.envConfigs.getMtopAppKey());
			if (TMDeviceIDManager.deviceIdFuture != null)
				try {
					// get() blocks this handler thread. On failure, deviceId keeps its previous
					// value, nothing is registered with Mtop and the next getDeviceId fetches again.
					TMDeviceIDManager.deviceId = TMDeviceIDManager.deviceIdFuture.get();
					Mtop.instance(TMApplication.appContext).registerDeviceId(TMDeviceIDManager.deviceId);
				} catch (InterruptedException e) {
					e.printStackTrace();
					TMDeviceIDManager.fetchFailed();
				} catch (ExecutionException e) {
					e.printStackTrace();
					TMDeviceIDManager.fetchFailed();
				} catch (CancellationException e) {
					e.printStackTrace();
					TMDeviceIDManager.fetchFailed();
				}
		}
	}
}
