package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The account field of the login pages, with its history drop-down.
 */
public class AUAutoCompleteTextView extends AutoCompleteTextView {

    public AUAutoCompleteTextView(Context context) {
        super(context);
    }

    public AUAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
