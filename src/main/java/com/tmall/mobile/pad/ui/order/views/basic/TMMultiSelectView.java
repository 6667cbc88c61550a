/*
 * A select row for a multi-select model. It shows the model's selected option name, or a
 * please-select label when that name is empty, and opens a TMMultiSelectDialog on tap.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tmall.mobile.pad.R;

import unnamed.MultiSelectModel;

public class TMMultiSelectView extends TMBaseSelectView<MultiSelectModel> implements View.OnClickListener{

    public TMMultiSelectView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        setOnClickListener(this);
    }

    @Override
    public void updateComponent() {
        setTitle(component.getTitle());
        setContent(getContent());
        updateVisibility();
    }

    private String getContent() {
        String name = component.getSelectedOptionName();
        if (TextUtils.isEmpty(name)) {
            name = getResources().getString(R.string.detail_label_please_select);
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap, so it reads the model's current selection; its
        // positive button writes the result back into the model directly.
        TMMultiSelectDialog dialog = new TMMultiSelectDialog(getContext(), component);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
