/*
 * A plain row that acts as a gap between shop groups: 20 dp of top padding over a light grey
 * background.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tmall.mobile.pad.ui.cart.views.util.TMMetrics;

import unnamed.Component;

public class TMLineDividerView extends TMCartView {

    public TMLineDividerView(Context context) {
        super(context);
        initStyle();
    }

    public TMLineDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    private void initStyle() {
        setPadding(0, TMMetrics.dp2px(getContext(), 20), 0, 0);
        setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    /**
     * Has no data to show, so any component is ignored.
     */
    @Override
    public void setComponent(Component component) {

    }
}
