/*
 * Handles the keyboard Done action for the password field by hiding the soft input and consuming
 * the event. Any other action returns false, so default handling proceeds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener  implements TextView.OnEditorActionListener{
    final SimplePasswordComponent component;

    EditorActionListener(SimplePasswordComponent simplePasswordComponent) {
		this.component = simplePasswordComponent;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consume = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			ViewUtils.hideSoftInput(this.component.editText);
			consume = true;
		}
		return consume;
	}
}
