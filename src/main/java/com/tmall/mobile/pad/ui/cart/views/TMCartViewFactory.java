/*
 * Creates a fresh row view for a component based on its ViewType. A null component, or a type
 * outside the five handled cases, yields null, which callers must handle.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;

import unnamed.Component;
import unnamed.ViewType;

public class TMCartViewFactory {

    public static TMCartView make(Context context, Component component) {
        TMCartView view = null;
        if (component != null) {
            switch (ViewType.getEnumViewType(component)) {
                case BUNDLE:
                    view = new TMCartBundleView(context);
                    break;
                case ITEM:
                    view = new TMCartItemView(context);
                    break;
                case SHOP:
                    view = new TMCartShopView(context);
                    break;
                case INVALID:
                    view = new TMCartInvalidateView(context);
                    break;
                case LINE_DIVIDER:
                    view = new TMLineDividerView(context);
                    break;
            }
        }
        return view;
    }
}
