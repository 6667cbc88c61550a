/*
 * A RadioButton whose button drawable is transparent, so only its text shows, and which can be
 * checked but not unchecked by toggling.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 只有文本的单选按钮
 */
public class TextOnlyRadioButton extends RadioButton {

	public TextOnlyRadioButton(Context context) {
		super(context);
		initStyle();
	}

	public TextOnlyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	public TextOnlyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle();
	}

	private void initStyle() {
		setButtonDrawable(android.R.color.transparent);
	}

	@Override
	public void toggle() {
		// Delegates only while unchecked, so tapping a checked button again leaves it checked.
		if (!isChecked()) {
			super.toggle();
		}
	}
}
