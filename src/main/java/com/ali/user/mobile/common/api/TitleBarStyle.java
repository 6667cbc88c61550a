package com.ali.user.mobile.common.api;

/**
 * Holder for the login title bar's styling; every field stays zero until set.
 */
public class TitleBarStyle {

    public int background;

    public int height;
}
