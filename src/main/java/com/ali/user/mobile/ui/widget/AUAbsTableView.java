package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A table row: a label on the left and a value on the right.
 */
public class AUAbsTableView extends LinearLayout {

    private final TextView mLeft;
    private final TextView mRight;

    public AUAbsTableView(Context context) {
        this(context, null);
    }

    public AUAbsTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = new TextView(context);
        String text = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") : null;
        if (text != null) {
            mLeft.setText(text);
        }
        addView(mLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRight = new TextView(context);
        addView(mRight);
    }

    public void setLeftText(String text) {
        mLeft.setText(text);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }

    public String getRightText() {
        return mRight.getText().toString();
    }
}
