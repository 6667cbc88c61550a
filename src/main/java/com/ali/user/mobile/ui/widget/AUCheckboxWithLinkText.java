package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "I agree" check box with the agreement's link text (android:text of the layout).
 */
public class AUCheckboxWithLinkText extends LinearLayout {

    private final CheckBox mCheckBox;
    private final TextView mLinkText;

    public AUCheckboxWithLinkText(Context context) {
        this(context, null);
    }

    public AUCheckboxWithLinkText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        mCheckBox.setChecked(true);
        addView(mCheckBox);
        mLinkText = new TextView(context);
        String text = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") : null;
        mLinkText.setText(text != null ? text : "同意服务协议");
        addView(mLinkText);
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public TextView getLinkTextView() {
        return mLinkText;
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }
}
