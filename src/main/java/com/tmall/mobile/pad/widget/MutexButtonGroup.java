package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Checkable buttons laid out as a flow, of which at most one is checked: a click that checks one
 * unchecks the others. The listener hears each click's result: the clicked button's id, checked
 * or not (a click may uncheck the checked button).
 */
public class MutexButtonGroup extends FlowLayout implements View.OnClickListener {

    private OnCheckedChangeListener onCheckedChangeListener;

    public MutexButtonGroup(Context context) {
        super(context);
    }

    public MutexButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        child.setOnClickListener(this);
        super.addView(child, index, params);
    }

    /** The id of the checked button, View.NO_ID when none is checked. */
    public int getCheckedButtonId() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckableButton && ((CheckableButton) child).isChecked()) {
                return child.getId();
            }
        }
        return View.NO_ID;
    }

    public void clearCheck() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckableButton) {
                ((CheckableButton) child).setChecked(false);
            }
        }
    }

    /** Runs after the button's own click has toggled it. */
    @Override
    public void onClick(View v) {
        if (((CheckableButton) v).isChecked()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != v && child instanceof CheckableButton) {
                    ((CheckableButton) child).setChecked(false);
                }
            }
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, v.getId());
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MutexButtonGroup group, int checkedId);
    }
}
