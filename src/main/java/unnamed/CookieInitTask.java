/*
 * Runs on a background thread to create the WebView cookie sync manager, enable cookie acceptance
 * and drop expired cookies.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

//-------- 后台运行创建CookieSyncManager ----------
final class CookieInitTask implements Runnable {
	
	final Context context;
	
	CookieInitTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		// Any Throwable is swallowed so a cookie setup failure cannot crash the background thread
		// or the process.
		try {
			CookieSyncManager.createInstance(context);
			CookieManager.getInstance().setAcceptCookie(true);
			CookieManager.getInstance().removeExpiredCookie(); //+瘦身
		} catch (Throwable t) {
			//ignore
		}
	}
	
}
