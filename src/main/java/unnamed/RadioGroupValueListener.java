/*
 * Keeps RadioGroupView's current value and progress bar in step with each selection, and marks the
 * view focused exactly when the new value differs from the value it was bound with.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.CustomProgressBar;

/**
 * 选中值变化的回调，值与原始值不同时标记为编辑中
 */
class RadioGroupValueListener implements CustomProgressBar.OnValueChangedListener {
    final RadioGroupView owner;
    RadioGroupValueListener(RadioGroupView o) {
        owner = o;
    }
    
	@Override
	public void onValueChanged(String value) {
		owner.currentValue = value;
		owner.progressBar.setValue(owner.currentValue);
		if (owner.currentValue.equals(owner.originalValue)) {
		  owner.setFocused(false);
		} else {
		  owner.setFocused(true);
		}
	}
}
