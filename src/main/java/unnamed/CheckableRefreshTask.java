/*
 * On the UI thread, calls onDetach on each SimplePasswordComponent whose isVerifyWeak is true;
 * does nothing once dispose has cleared the page's blockManager.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class CheckableRefreshTask implements Runnable {
	final AbstractFormPage page;

	CheckableRefreshTask(AbstractFormPage p) {
		page = p;
	}

	@Override
	public void run() {
		if (page.blockManager != null) {
			List widgets = page.blockManager.getWidgets();
			for (Iterator iterator = widgets.iterator(); iterator.hasNext();) {
				Widget widget = (Widget) iterator.next();
				if (widget instanceof SimplePasswordComponent
						&& ((SimplePasswordComponent) widget).isVerifyWeak())
					((SimplePasswordComponent) widget).onDetach();
			}
		}
	}

}
