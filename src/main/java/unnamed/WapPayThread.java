/*
 * Background thread for the WapPay action. It opens MiniWebActivity with the first argument as
 * url, an optional second as cookie and the from_mcashier flag, then blocks on the shared lock
 * until another thread notifies. It then shows the result left in ResultHolder, or the cancel
 * result when none was stored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

class WapPayThread extends Thread {
    final MiniPayHelper helper;
    final ActionCall payRequest;
    final MiniWindowManager window;

    WapPayThread(MiniPayHelper eventHandlerHelper, ActionCall request,
			MiniWindowManager windowManager) {
    	helper = eventHandlerHelper;
    	payRequest = request;
    	window = windowManager;
    }

	@Override
    public void run() {
		String request = payRequest.getArgs();
		String[] params = TagUtils.parseArgs(request);
		LogUtil.log(" MiniEventHandlerHelper wappay  start ");
		// Without an activity or arguments, no page opens and nothing waits; the stored result is
		// read at once.
		if (MiniPayHelper.getActivity(helper) != null&& params!=null && params.length > 0) {
			Intent intent = new Intent(MiniPayHelper.getActivity(helper), MiniWebActivity.class);
			Bundle local = new Bundle();
			local.putString("url", params[0]);
			// The cookie is added only when there are exactly two arguments.
			if (params.length == 2) {
				local.putString("cookie", params[1]);
			}
			local.putBoolean("from_mcashier", true);
			intent.putExtras(local);
			MiniPayHelper.getActivity(helper).startActivity(intent);
			synchronized (helper.lock) {
				try {
					LogUtil.log(" MiniEventHandlerHelper wappay  wait ");
					helper.lock.wait();
				} catch (InterruptedException e) {
					LogUtil.logException(e);
				}
			}
		}
		LogUtil.log(" MiniEventHandlerHelper wappay  notify ");
		String result=ResultHolder.getResult();
		// An empty or null stored result falls back to the cancel result.
		if(TextUtils.isEmpty(result))
				result=helper.buildPayParams();
		window.showPrompt(result);
    }
}
