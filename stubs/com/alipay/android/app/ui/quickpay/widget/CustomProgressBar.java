/*
 * Stand-in for the maker's UI library, written for this app: a bar of steps to choose one of
 * (items), each a button in a row; choosing one tells the listener its value.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomProgressBar extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(String value);
    }

    private OnValueChangedListener listener;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        removeAllViews();
        for (final String item : items) {
            TextView step = new TextView(getContext());
            step.setText(item);
            step.setTag(item);
            step.setPadding(16, 8, 16, 8);
            step.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setValue(item);
                    if (listener != null) {
                        listener.onValueChanged(item);
                    }
                }
            });
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Marks the step of that value as chosen. */
    public void setValue(String value) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getTag().equals(value));
        }
    }
}
