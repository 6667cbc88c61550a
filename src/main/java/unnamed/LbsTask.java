package unnamed;

import android.content.Context;

/**
 * Never removed after a run, so later startTask calls reuse this instance.
 */
final class LbsTask extends BackgroundTask {

	protected LbsTask(Context context) {
		super(context);
	}

	@Override
	public void onError(Throwable t) {

	}

	@Override
	protected void onStop() {
		LbsSdk.stop();
	}

	@Override
	protected void doWork() {
		if (TidCache.loadAll() != null) {
			ErrorLogger.debug("call lbs sdk");
		}
	}

	@Override
	protected boolean shouldRemove() {
		return false;
	}
}
