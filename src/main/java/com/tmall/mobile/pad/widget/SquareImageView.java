/*
 * Image view held at the default ratio of 1, giving a square sized from its width, or from its
 * height when the adjust type is HEIGHT.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends RatioImageView {

    @SuppressWarnings("UnusedDeclaration")
    public SquareImageView(Context context) {
        super(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass constructors call setRatio, which dispatches to this override, so a ratio
     * given in XML is ignored as well.
     */
    @Override
    public void setRatio(float ratio) {
        // ignore
    }
}
