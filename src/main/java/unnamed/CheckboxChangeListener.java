/*
 * Forwards every checked-state change of a CustomCheckbox to its CheckboxComponent as a
 * ValueChanged action, whatever the new state is.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

class CheckboxChangeListener implements CustomCheckbox.OnCheckedChangeListener {
    final CheckboxComponent owner;

    CheckboxChangeListener(CheckboxComponent checkboxComponent) {
        this.owner = checkboxComponent;
    }

    @Override // CustomCheckbox.OnCheckedChangeListener
    public void onCheckedChanged(boolean checked) {
        this.owner.fireEvent(this.owner, new ActionCall(ActionCall.ActionType.ValueChanged));
    }
}
