package com.ali.user.mobile.common.api;

/**
 * Holder for a text's styling; every field stays zero until set.
 */
public class TextStyle {

    public int textColor;

    public float textSize;
}
