/*
 * Plain holder of padding, text colour, text size and background values for a back button.
 */
package com.ali.user.mobile.common.api;

public class BackButtonStyle {

    public int paddingLeft;

    public int textColor;

    public float textSize;

    public int background;
}
