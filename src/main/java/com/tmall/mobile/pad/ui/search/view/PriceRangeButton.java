/*
 * Reuses the NavHotButton style but sizes to its text. After the base style, it switches to
 * wrap-content width with the standard height, a minimum width equal to the fixed button width,
 * and horizontal padding from a resource.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;

public class PriceRangeButton extends NavHotButton {
    public PriceRangeButton(Context context) {
        super(context);
    }

    public PriceRangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRangeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyStyle() {
        // The base style runs first because it sets a fixed width and zero padding, which the
        // lines below then override.
        super.applyStyle();
        Resources resources = getContext().getResources();
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.nav_hot_button_height)));
        // Short labels still get the standard width, while longer ones grow beyond it.
        setMinWidth(resources.getDimensionPixelSize(R.dimen.nav_hot_button_with));
        int padding = resources.getDimensionPixelSize(R.dimen.search_price_range_padding);
        setPadding(padding, 0, padding, 0);
    }
}
