/*
 * Converts dp to pixels, rounding up, and reads the Context's current density on every call rather
 * than caching it.
 */
package com.tmall.mobile.pad.utils;

import android.content.Context;

public class TMMetrics {

    public static int dp2px(Context context,float dp) {
        return (int)Math.ceil(context.getResources().getDisplayMetrics().density * dp);
    }
}
