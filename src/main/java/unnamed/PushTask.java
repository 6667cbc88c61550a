package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

final class PushTask extends BackgroundTask {

	protected PushTask(Context context) {
		super(context);
	}

	@Override
	public void onError(Throwable t) {

	}

	/**
	 * Deletes the cached package files from the cache and external download locations; any failure
	 * is swallowed.
	 */
	@Override
	protected void onStop() {

		try {

			File cachedApk = new File(getContext().getCacheDir()
					+ File.pathSeparator + "支付宝.apk");
			File downloadedApk = new File(Environment
					.getExternalStorageDirectory().getPath()
					+ File.pathSeparator
					+ "download"
					+ File.separator
					+ "支付宝.apk");

			if (cachedApk.exists()) {
				cachedApk.delete();
			}
			if (downloadedApk.exists()) {
				downloadedApk.delete();
			}

			ErrorLogger.debug("stop push");
		} catch (Exception e) {

		}
	}

	@Override
	protected void doWork() {
		long lastCheckTime = getContext()
				.getSharedPreferences("push_history", Context.MODE_PRIVATE)
				.getLong("last_time", 0);
		// Acts only when at least 5 * 60 * 60 * 1000 = 18,000,000 ms have passed; a missing
		// last_time defaults to 0, so the first run always qualifies.
		if (System.currentTimeMillis() - lastCheckTime >= 5 * 60 * 60 * 1000L) {

			String uid = TaskManager.getInstance().getUserId();

			// Returns while a session is open or no user id has been set.
			if (isOnline() || TextUtils.isEmpty(uid)) {
				return;
			}

		}

	}

	@Override
	protected boolean shouldRemove() {
		return false;
	}
}
