package unnamed;

import android.content.Context;

/**
 * 
 * @Description: 用来做监控、日志、push更新、lbs更新的异步任务
 */
public abstract class BackgroundTask {

	protected abstract void doWork();

	protected abstract boolean shouldRemove();

	public abstract void onError(Throwable t);

	protected abstract void onStop();
	
	private Context context;
	private Runnable runner = new TaskRunnable(this);

	boolean running;
	Object lock;

	public boolean isRunning() {
		return running;
	}

	protected BackgroundTask(Context context2) {
		this.context = context2;
		running = false;
		lock = new Object();
	}

	protected final boolean isWifi() {
		return AppInfoUtil.getNetworkType() == NetworkType.WIFI;
	}

	/**
	 * Counts as online while any business session is open.
	 */
	protected final boolean isOnline() {
		return BizSessionManager.getInstance().getSessionCount() > 0;
	}

	/**
	 * At most one worker thread runs at a time: the flag is checked and set under lock, and
	 * TaskRunnable clears it when the run ends.
	 */
	public final void start2() {
		synchronized (lock) {
			if (running) {
				return;
			}
			running = true;
		}

		new Thread(runner).start();
	}

	protected final Context getContext() {
		return context;
	}
}
