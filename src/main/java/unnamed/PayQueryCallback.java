/*
 * Listener for the download started in queryPayResult; its tradeNo field holds the local apk path
 * passed there. Success cancels the 90-second timeout and starts the install, failure shows the
 * redo dialog at once through timeoutTask, and both dismiss the loading dialog.
 */
package unnamed;

class PayQueryCallback implements UpdateService.UpdateListener {
    final MiniPayHelper helper;
    final LoadingDialog2 dialog;
    final String tradeNo;

    PayQueryCallback(MiniPayHelper eventHandlerHelper, LoadingDialog2 customDialog,
			String sTradeNo) {
    	helper = eventHandlerHelper;
    	dialog = customDialog;
    	tradeNo = sTradeNo;
    }

	@Override
	public void onSuccess() {
		dialog.dismiss();
		helper.handler.removeCallbacks(helper.timeoutTask);
		helper.waitForInstall(tradeNo);
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onFailure() {
		dialog.dismiss();
		helper.handler.post(helper.timeoutTask);
	}
	
}
