package com.ali.user.mobile.ui.widget.validator;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the buttons only while none of the watched fields is empty.
 */
public class EditTextHasNullChecker implements TextWatcher {

    private final List<Button> buttons = new ArrayList<Button>();
    private final List<EditText> views = new ArrayList<EditText>();

    public void addNeedEnabledButton(Button button) {
        buttons.add(button);
        validate();
    }

    public void addNeedCheckView(EditText view) {
        views.add(view);
        validate();
    }

    public void validate() {
        boolean filled = true;
        for (EditText view : views) {
            if (view.getVisibility() == EditText.VISIBLE && view.isShown() && TextUtils.isEmpty(view.getText())) {
                filled = false;
            }
        }
        for (Button button : buttons) {
            button.setEnabled(filled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validate();
    }
}
