/*
 * Relays cart actions across the process. Views call onAction with an Action, the component it
 * concerns and an optional parameter, and the single registered listener receives it; with no
 * listener set, the action is dropped.
 */
package com.tmall.mobile.pad.ui.cart;

import unnamed.Component;

public class TMCartContext {
    private static TMCartContext instance;
    private OnActionListener listener;

    private TMCartContext() {
    }

    /**
     * Double-checked locking creates the single instance lazily on the first call.
     */
    public static TMCartContext getInstance() {
        if (instance == null) {
            synchronized (TMCartContext.class) {
                if (instance == null) {
                    instance = new TMCartContext();
                }
            }
        }
        return instance;
    }

    /**
     * Holds only one listener, so setting a new one replaces the old one and null stops delivery.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void onAction(Action action, Component component, Object param) {
        if (listener != null) {
            listener.onAction(action, component, param);
        }
    }

    public static enum Action {
        UNKNOWN, UPDATE_SKU, UPDATE_QUANTITY, DELETE, ADD_FAVORITE, CHECK_ALL, DELETE_INVALID, DELETE_ALL_INVALID, GO_TO_DETAIL, GO_TO_SHOP, EDIT_CART, GO_TO_RECOMMENDED_ITEMS, SUBMIT, GET_COUPON
    }

    public interface OnActionListener {
        void onAction(Action action, Component component, Object param);
    }
}
