/*
 * A checkable button for one SKU property value, styled with shared color and background selectors
 * and 15sp text, which the user can check but not uncheck by toggling.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.CheckableButton;

/**
 * SKU属性可选项按钮
 */
public class SkuCheckableButton extends CheckableButton {

	public SkuCheckableButton(Context context) {
		super(context);
		initStyle();
	}

	public SkuCheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	public SkuCheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle();
	}

	protected void initStyle() {
		setTextColor(getResources().getColorStateList(R.color.tm_checkable_button));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		setBackgroundResource(R.drawable.checkable_btn_selector);
	}

	/**
	 * 此按钮不能设置为unchecked
	 */
	@Override
	public void toggle() {
		// Toggling only moves from unchecked to checked; a checked button ignores toggle, so it
		// can only be unchecked through setChecked.
		if (!isChecked()) {
			setChecked(!isChecked());
		}
	}

}
