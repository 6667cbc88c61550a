/*
 * Stand-in for the maker's UI library, written for this app: the hidden input behind the six
 * boxes of a simple (six digit) password; dispose() lets go of its listeners and text.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSimplePasswordEditText extends CustomEditText {

    public CustomSimplePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispose() {
        setOnEditorActionListener(null);
        getText().clear();
    }
}
