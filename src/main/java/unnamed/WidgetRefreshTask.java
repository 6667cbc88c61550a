/*
 * Calls onDetach on every ViewBase widget of the page; posted to the UI thread by refreshWidgets
 * and skipped after dispose has cleared blockManager.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class WidgetRefreshTask implements Runnable {
	final AbstractFormPage page;

	WidgetRefreshTask(AbstractFormPage p) {
		page = p;
	}

	@Override
	public void run() {
		if (page.blockManager != null) {
			List widgets = page.blockManager.getWidgets();
			for (Iterator iterator = widgets.iterator(); iterator.hasNext();) {
				Widget widget = (Widget) iterator.next();
				if (widget instanceof ViewBase)
					((ViewBase) widget).onDetach();
			}

		}
	}
}
