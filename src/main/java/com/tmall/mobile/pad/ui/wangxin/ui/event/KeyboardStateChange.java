package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * The soft keyboard (or a panel taking its place) was shown or hidden.
 */
public class KeyboardStateChange {
    public final boolean shown;

    public KeyboardStateChange(boolean shown) {
        this.shown = shown;
    }
}
