/*
 * Deferred task that opens the digit keyboard for the password field, posted by focusView.
 */
package unnamed;

class ShowKeyboardRunnable implements Runnable {

    final SimplePasswordComponent component;

    ShowKeyboardRunnable(SimplePasswordComponent simplePasswordComponent) {
		this.component = simplePasswordComponent;
	}

	@Override
	public void run() {
		// Background mode wins over pre mode, and anything other than an ItemSelector falls back
		// to PARENT.
		MiniKeyboardManager.KeyboardLayer layer = MiniKeyboardManager.KeyboardLayer.PARENT;
		ParamMatcher selector = component.getEventHandler();
		if (selector instanceof ItemSelector) {
			ItemSelector itemSelector = (ItemSelector) selector;
			if (itemSelector.isBackgroundMode()) {
				layer = MiniKeyboardManager.KeyboardLayer.BACKGROUND;
			} else if (itemSelector.isPreMode()) {
				layer = MiniKeyboardManager.KeyboardLayer.PRE;
			}
		}
		MiniKeyboardManager.show(KeyboardMode.Digit, this.component.activity, this.component.editText, null, this.component.inList, layer);
	}
}
