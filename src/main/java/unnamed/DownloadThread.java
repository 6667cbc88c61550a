/*
 * Background thread for the DownLoad action. It stores the first argument as the download URL,
 * starts the download and blocks on the shared lock until the install or redo dialogs, or an
 * install seen by the package receiver, notify it. It then pays through the service if
 * waitingInstall is set, otherwise it shows the cancel result.
 */
package unnamed;

class DownloadThread extends Thread {
    final MiniPayHelper helper;
    final ActionCall payRequest;
    final MiniWindowManager window;

    DownloadThread(MiniPayHelper eventHandlerHelper, ActionCall request,
			MiniWindowManager windowManager) {
    	helper = eventHandlerHelper;
    	payRequest = request;
    	window = windowManager;
    }

	@Override
    public void run() {
		String[] params = TagUtils.parseArgs(payRequest.getArgs());
		helper.payUrl = params[0];
		synchronized (helper.lock) {
			// Started under the lock, so an answer cannot notify before this thread waits.
			helper.downloadAndInstall();
			try {
				helper.lock.wait();
			} catch (InterruptedException e) {
				LogUtil.logException(e);
			}
		}
		if (helper.waitingInstall) {
			MiniPayHelper.startPay(helper, window);
		} else {
			window.showPrompt(helper.buildPayParams());
		}
    }
}
