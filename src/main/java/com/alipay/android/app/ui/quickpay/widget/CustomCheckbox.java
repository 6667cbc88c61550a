/*
 * An ImageView that acts as a checkbox: a click goes through performClick, which flips the checked
 * flag, notifies the listener and pushes the enabled and checked states into the drawable given to
 * setDrawable. The image shown is that drawable's current state child. refreshState dereferences
 * the drawable, so setDrawable has to be called before toggle or setChecked.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CustomCheckbox extends ImageView implements View.OnClickListener {

	private boolean checked = false;
	private OnCheckedChangeListener listener;

	/**
	 * the image drawable
	 */
	private Drawable drawable = null;

	public CustomCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public CustomCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public CustomCheckbox(Context context) {
		super(context);

		initView();
	}

	/**
	 * FIT_XY stretches each state image to fill the view bounds.
	 */
	private void initView() {
		setOnClickListener(this);
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * refresh the state of the drawable
	 */
	private void refreshState() {
		// Negative attribute ids mark a state as absent, so a disabled view matches the drawable's
		// not-enabled item whatever the checked flag is.
		if (isEnabled()) {
			if (checked) {
				drawable.setState(new int[] { android.R.attr.state_enabled,
						android.R.attr.state_checked });
			} else {
				drawable.setState(new int[] { android.R.attr.state_enabled,
						-android.R.attr.state_checked });
			}
		} else {
			drawable.setState(new int[] { -android.R.attr.state_enabled });
		}

		// getCurrent returns the child chosen by setState, and that child, not the whole drawable,
		// becomes the image.
		setImageDrawable(drawable.getCurrent());
	}

	@Override
	public void onClick(View v) {
	}
	
    @Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	@Override
	public boolean performClick() {
		// Toggles before super.performClick so any click listener already sees the new state.
		toggle();
		return super.performClick();
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		setImageDrawable(drawable);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		this.listener = l;
	}

	public void setChecked(boolean checked) {

		// The listener is called only when the new state differs from the old one.
		if (this.checked != checked && listener != null) {
			listener.onCheckedChanged(checked);
		}

		this.checked = checked;
		refreshState();
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		// Unlike setChecked, toggle notifies on every call because the state always changes.
		checked = !checked;
		if (listener != null)
			listener.onCheckedChanged(checked);
		refreshState();
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

}
