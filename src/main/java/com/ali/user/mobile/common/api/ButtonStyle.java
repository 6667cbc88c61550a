package com.ali.user.mobile.common.api;

/**
 * Holder for the login button's styling; every field stays zero until set.
 */
public class ButtonStyle {

    public int textColor;

    public int background;
}
