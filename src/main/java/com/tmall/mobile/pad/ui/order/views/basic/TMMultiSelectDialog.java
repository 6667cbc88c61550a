/*
 * Builds an alert dialog with one checkbox row per option of a multi-select model and keeps a
 * working list of selected ids while the user ticks boxes. The constructor builds the rows and the
 * dialog at once, so show and isShowing can be called right after it. Each tick asks the model,
 * through tryChoosing, for the new selection. Listeners are then removed, every box is reset to
 * match that list, and the listeners are attached again. The positive button writes the working
 * list into the model; the negative button only closes.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMMetrics;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiSelectModel;
import unnamed.Option;
import unnamed.OptionGroup;

public class TMMultiSelectDialog implements CompoundButton.OnCheckedChangeListener {


    private Context context;
    MultiSelectModel model;
    AlertDialog dialog;
    /**
     * Working selection, replaced after each tick by the list tryChoosing returns. The model
     * receives it only through the positive button.
     */
    List<String> selectedIds;
    private LinearLayout container;

    public TMMultiSelectDialog(Context context, MultiSelectModel model) {
        this.context = context;
        this.model = model;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        buildOptions();
    }

    private void buildOptions() {
        // Passing null for both the id and the current list yields the selection the dialog starts
        // with.
        selectedIds = model.tryChoosing(null, null);//get selected options
        List<OptionGroup> groups = model.getGroups();
        int size = groups.size();
        for (OptionGroup group : groups) {
            // With two or more groups, every group including the first is preceded by a 16 dp
            // divider; with one group the divider is left out.
            if (size > 1) {
                int dp2px = TMMetrics.dp2px(context, 16f);
                addDivider(container, context, dp2px);
            }
            // The cast requires getOptions to return an ArrayList, or a ClassCastException is
            // thrown.
            ArrayList<Option> options = (ArrayList<Option>) group.getOptions();
            int size2 = options.size();
            for (int i = 0; i < size2; i++) {
                addDivider(container, context);
                final Option option = options.get(i);

                final View view = View.inflate(context, R.layout.purchase_dialog_checkbutton, null);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_purchase);
                // Tapping anywhere on the row flips the box, which in turn fires onCheckedChanged.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                // The initial check is set before the listener is attached, so it does not run
                // tryChoosing.
                if (selectedIds.contains(option.getId())) {
                    checkBox.setChecked(true);
                }

                // The option id is the tag that syncCheckedState and clearListeners pass to
                // findViewWithTag to locate this box. If two options shared an id, both lookups
                // would resolve to the same first matching box.
                checkBox.setTag(option.getId());
                checkBox.setOnCheckedChangeListener(this);
                TextView tvname = (TextView) view.findViewById(R.id.tagname);
                tvname.setText(option.getName());

                container.addView(view);
            }
        }
        addDivider(container, context);
        createDialog();
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(model.getTitle());
        builder.setView(container);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TMMultiSelectDialog.this.dialog.dismiss();
                model.setSelectedIds(selectedIds);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TMMultiSelectDialog.this.dialog.dismiss();
            }
        });
        dialog = builder.create();
    }

    private void syncCheckedState() {
        List<OptionGroup> groups = model.getGroups();
        for (OptionGroup group : groups) {
            ArrayList<Option> options = (ArrayList<Option>) group.getOptions();
            int size2 = options.size();
            for (int i = 0; i < size2; i++) {
                final Option option = options.get(i);
                final CheckBox checkBox = (CheckBox) container.findViewWithTag(option.getId());
                if (selectedIds.contains(option.getId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(this);
            }
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String id = (String) buttonView.getTag();
        selectedIds = model.tryChoosing(id, selectedIds);
        // Listeners come off first so that the setChecked calls in syncCheckedState do not
        // re-enter this method; syncCheckedState attaches them again as it goes.
        clearListeners();
        syncCheckedState();
    }

    private void clearListeners() {
        List<OptionGroup> groups = model.getGroups();
        for (OptionGroup group : groups) {
            ArrayList<Option> options = (ArrayList<Option>) group.getOptions();
            int size2 = options.size();
            for (int i = 0; i < size2; i++) {
                final Option option = options.get(i);
                final CheckBox checkBox = (CheckBox) container.findViewWithTag(option.getId());
                checkBox.setOnCheckedChangeListener(null);
            }
        }
    }

    private void addDivider(ViewGroup parent, Context context) {
        addDivider(parent, context, 1);
    }

    /**
     * Adds a full-width gray divider of the given height; the one-argument overload sets it to 1
     * pixel.
     */
    private void addDivider(ViewGroup parent, Context context, int height) {
        View v = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(layoutParams);
        v.setBackgroundColor(Color.parseColor("#DDDDDD"));
        parent.addView(v, layoutParams);
    }
}
