/*
 * Listens for checkbox changes. It mirrors the new state into the component's checked field, then
 * posts the actions configured for that state.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

class CheckboxListener  implements CustomCheckbox.OnCheckedChangeListener{
    final CheckboxComponent2 component;

    CheckboxListener(CheckboxComponent2 checkboxComponent2) {
		this.component = checkboxComponent2;
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		if (checked) {
			this.component.checked = true;
		} else {
			this.component.checked = false;
		}
		// Actions are dispatched only when both the checked and the unchecked action strings are
		// non-empty; if either one is missing, neither runs.
		if (!TextUtils.isEmpty(this.component.checkedAction) && !TextUtils.isEmpty(this.component.uncheckedAction)) {
			ActionCall[] requests = null;
			if (checked) {
				requests = ActionCall.fromAction(new Action(this.component.checkedAction));
			} else {
				requests = ActionCall.fromAction(new Action(this.component.uncheckedAction));
			}
			if (requests != null) {
				int length = requests.length;
				for (int i = 0; i < length; i++) {
					// Each call is posted 30 ms later on the checkbox's message queue, in array
					// order, and the listener is the event source.
					this.component.checkbox.postDelayed(new CheckboxActionRunnable(this, this, requests[i]), 30);
				}
			}
		}
	}
}
