/*
 * A checkable button styled in code. Every constructor calls applyStyle, which sets a fixed width
 * and height from dimension resources, removes padding, centres 14sp text in a set colour and
 * applies a checkable background. applyStyle is protected so subclasses can change the style, but
 * it runs from the constructor, before any subclass field initialisers.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.CheckableButton;

/**
 * 导航热词
 */
public class NavHotButton extends CheckableButton {

    public NavHotButton(Context context) {
        super(context);
        applyStyle();
    }

    public NavHotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public NavHotButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();
    }

    protected void applyStyle() {
        Resources resources = getContext().getResources();
        // A parent's addView without explicit params uses these, so this size holds unless the
        // caller passes other layout params.
        setLayoutParams(new ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.nav_hot_button_with),
                resources.getDimensionPixelSize(R.dimen.nav_hot_button_height)));
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setTextColor(resources.getColor(R.color.search_nav_hot_text_color));
        // SP units make the text follow the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setBackgroundResource(R.drawable.checkable_background);
    }
}
