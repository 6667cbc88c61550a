/*
 * Shows the soft keyboard for the edit text of the page's focused widget, stopping quietly when
 * the block manager, focused widget or edit text is null.
 */
package unnamed;

import android.widget.EditText;

class FocusEditTextTask implements Runnable {
	final AbstractFormPage page;

	FocusEditTextTask(AbstractFormPage p) {
		page = p;
	}

	@Override
	public void run() {
        if (page.blockManager != null) {
        	ViewBase focusWiew = page.blockManager.getFocusedWidget();  
			if (focusWiew != null) {
				final EditText focusText = focusWiew.getEditText();
				if (focusText != null) {
					ViewUtils.showKeyboard(focusText);
				}
			}
        }
	}
}
