/*
 * Binds an editable text box to the model's value in both directions. updateComponent copies
 * value, hint and masking from the model into the box, and the text watcher copies each edit back
 * with setValue.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.utils.TMLog;

import unnamed.InputAttr;
import unnamed.InputModel;

public class TMInputView extends TMComponentView<InputModel> implements TextWatcher {
    private final static String TAG = TMLog.makeLogTag(TMInputView.class);

    private EditText inputView;

    public TMInputView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        View child = inflate(getContext(), R.layout.order_view_input, this);
        inputView = (EditText) child.findViewById(R.id.order_input_value);
    }

    @Override
    public void updateComponent() {
        // The watcher is detached while the text is set from the model and reattached at the end.
        // Otherwise filling the box would echo back through afterTextChanged into setValue.
        inputView.removeTextChangedListener(this);
        inputView.setHint(component.getPlaceholder());
        inputView.setText(component.getValue());
        if (!TextUtils.isEmpty(component.getValue())) {
            // Places the cursor after the last character of the loaded value.
            inputView.setSelection(component.getValue().length());
        }
        // The input type is changed only when MASK is present, turning the box into a password
        // field.
        if (component.getAttr().contains(InputAttr.MASK)) {
            inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        updateVisibility();
        inputView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        TMLog.LOGD(TAG, s.toString());
        if (component != null) {
            component.setValue(inputView.getText().toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the text box is switched. The containing view's own enabled state is left as it is,
        // since the parent method is not called.
        inputView.setEnabled(enabled);
    }
}
