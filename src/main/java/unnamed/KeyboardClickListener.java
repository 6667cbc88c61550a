/*
 * Click handler on the password row. It opens the digit keyboard for the component's field, on the
 * layer matching the component's event handler.
 */
package unnamed;

import android.view.View;

class KeyboardClickListener  implements View.OnClickListener{

    final SimplePasswordComponent component;

    KeyboardClickListener(SimplePasswordComponent simplePasswordComponent) {
		this.component = simplePasswordComponent;
	}

	@Override
	public void onClick(View v) {
		// The layer is BACKGROUND when the handler is an ItemSelector in background mode and PRE
		// when it is in pre mode. Otherwise it is PARENT, the same choice made by
		// SimplePasswordComponent.applyPadding.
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
