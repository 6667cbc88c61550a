/*
 * Single-choice select row. updateComponent caches the model's options and shows the selected
 * option's name, and a tap opens a radio-list dialog. setupStyle builds the dialog labels and a
 * parallel shownOptions list, which getSelectedIndex and the item click both index into.
 * Subclasses can react through onOptionSelected and onDialogDismissed.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tmall.mobile.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Option;
import unnamed.OptionSelectBase;

public class TMSelectView<T extends OptionSelectBase<E>, E extends Option> extends TMBaseSelectView<T> implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Filled only by updateComponent, so a tap before the first update opens no dialog.
     */
    protected List<E> options;
    private List<E> shownOptions;

    public TMSelectView(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        setOnClickListener(this);
    }

    @Override
    public void updateComponent() {
        options = component.getOptions();
        setTitle(component.getTitle());
        setContent(getContent());
        updateVisibility();
    }

    protected String getContent() {
        Option option = component.getSelectedOption();
        String pleaseSelect = getResources().getString(R.string.detail_label_please_select);
        // A missing selection and a selection with an empty name both show the please-select text.
        return option == null || TextUtils.isEmpty(option.getName()) ? pleaseSelect : option.getName();
    }

    @Override
    public void onClick(View v) {
        if (options != null && options.size() > 0) {
            String[] items = setupStyle();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(component.getTitle());
            builder.setSingleChoiceItems(items, getSelectedIndex(), this);
            // The OK button only calls the onDialogDismissed hook, because the selection was
            // already stored when an item was clicked.
            builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDialogDismissed();
                }
            });
            builder.show();
        }
    }

    /**
     * Options with an empty name are left out of both lists, which keeps each label at the same
     * index as its option. For example, with options A (no name), B and C, the dialog shows B and
     * C, and position 1 maps to C.
     */
    protected String[] setupStyle() {
        // The model's option count only sets the initial capacity of the list.
        List<String> itemList = new ArrayList<String>(component.getOptions().size());
        shownOptions = new ArrayList<E>(options.size());
        for (E option : options) {
            if (!TextUtils.isEmpty(option.getName())) {
                itemList.add(option.getName());
                shownOptions.add(option);
            }
        }
        return itemList.toArray(new String[itemList.size()]);
    }

    /**
     * Position of the selected id in the shown option list, or -1 so the dialog opens with nothing
     * checked. That includes a null selected id.
     */
    private int getSelectedIndex() {
        int index = -1;
        List<E> options = shownOptions;
        String id = component.getSelectedId();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen index is mapped back through the shown options to store the id. The hook then receives
        // the option as the component resolves it.
        component.setSelectedId(shownOptions.get(which).getId());
        dialog.dismiss();
        onOptionSelected(component.getSelectedOption());
    }

    protected void onDialogDismissed() {

    }

    /**
     * Called after an item click with the option the model now reports as selected; empty here,
     * for subclasses to override.
     */
    public void onOptionSelected(E option) {

    }
}
