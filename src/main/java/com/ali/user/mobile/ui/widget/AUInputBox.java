package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input row: one text field (getEtContent), with the android:hint and android:inputType of
 * the layout.
 */
public class AUInputBox extends LinearLayout {

    private final EditText mContent;

    public AUInputBox(Context context) {
        this(context, null);
    }

    public AUInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new EditText(context);
        if (attrs != null) {
            String hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hint != null) {
                mContent.setHint(hint);
            }
            int type = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT);
            mContent.setInputType(type);
        }
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtContent() {
        return mContent;
    }
}
