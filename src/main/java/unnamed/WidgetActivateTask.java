/*
 * Refocuses the page's focused widget on the UI thread, but only while it is shown and the page is
 * not disposed.
 */
package unnamed;

class WidgetActivateTask implements Runnable {
	final AbstractFormPage page;

	WidgetActivateTask(AbstractFormPage p) {
		page = p;
	}

	@Override
	public void run() {
		if (page.blockManager != null) {
			ViewBase focusWiew = page.blockManager.getFocusedWidget();
			if(focusWiew != null && focusWiew.isShown())
				focusWiew.focusView();
		}

	}
}
