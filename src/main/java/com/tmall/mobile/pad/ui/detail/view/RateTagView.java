/*
 * A checkable tag button with a fixed 40dp height and 13sp text whose background and text colors
 * follow the tag's score.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.widget.CheckableButton;

/**
 *
 * 标签按钮
 *
 */
public class RateTagView extends CheckableButton {

	public RateTagView(Context context) {
		super(context);

		initLayout();
	}

	protected void initLayout() {
		// Height is converted from dp to pixels at construction so it scales with screen density;
		// width wraps the text.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TMMetrics.dp2px(getContext(), 40)));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
	}
	
	/**
	 * Only the exact string "1" picks the good style; any other value, null included, gets the bad
	 * style, since TextUtils.equals accepts null.
	 */
	public void setScore(String score){
		if (TextUtils.equals(score, "1")) {
			setBackgroundResource(R.drawable.rate_tag_good_btn_selector);
			setTextColor(getResources().getColorStateList(R.color.rate_tag_good));
		} else {
			setBackgroundResource(R.drawable.rate_tag_bad_btn_selector);
			setTextColor(getResources().getColorStateList(R.color.rate_tag_bad));
		}
	}
	
}
