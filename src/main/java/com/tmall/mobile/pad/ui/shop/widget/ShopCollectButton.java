/*
 * A RelativeLayout subclass whose three constructors only forward to the matching superclass
 * constructors, so it lays out children exactly as a plain RelativeLayout does.
 */
package com.tmall.mobile.pad.ui.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShopCollectButton extends RelativeLayout {

    public ShopCollectButton(Context context) {
        super(context);
    }

    public ShopCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
