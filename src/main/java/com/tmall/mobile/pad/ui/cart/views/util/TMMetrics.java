/*
 * Converts dp values to pixels using the screen density.
 */
package com.tmall.mobile.pad.ui.cart.views.util;

import android.content.Context;

public class TMMetrics {

    public static int bundleMargin(Context context) {
        // 14 dp truncated to whole pixels, e.g. 21 px at density 1.5.
        return (int) (14 * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float value) {
        // Rounds up rather than down, so 0.5 dp at density 1.5 becomes 1 px instead of 0.
        return (int) Math.ceil(value * context.getResources().getDisplayMetrics().density);
    }

}
