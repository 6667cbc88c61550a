/*
 * Posted by showHint with a 200 ms delay: loads the overlay for the guide id from the owner's
 * pending form, ties it to the focused widget and attaches it to the given container, logging load
 * errors.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

class GuidePageLoader implements Runnable {
	final AbstractFormPage owner;
	final String pageName;
	final Activity activity;
	final ViewGroup container;

	GuidePageLoader(AbstractFormPage o, String n, Activity a, ViewGroup c) {
		owner = o;
		pageName = n;
		activity = a;
		container = c;
	}
	
	@Override
	public void run() {
		try {
			owner.subPage = owner.loadSubPage(pageName);
			// The blockManager check covers a page disposed during the delay.
			if (owner.subPage != null && owner.blockManager != null) {
				owner.subPage.setOwner(owner.blockManager
						.getFocusedWidget());
				owner.subPage.attachTo(activity, container);
			}
		} catch (AppErrorException e) {
			LogUtil.log(e);
		}
		
	}
}
