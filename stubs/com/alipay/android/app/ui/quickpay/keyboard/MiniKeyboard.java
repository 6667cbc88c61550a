/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the view of the SDK's own keyboard
 * (res/layout/mini_keyboard.xml), a KeyboardView.
 */
package com.alipay.android.app.ui.quickpay.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MiniKeyboard extends KeyboardView {

    public MiniKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
