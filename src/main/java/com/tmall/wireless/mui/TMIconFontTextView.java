/*
 * A TextView whose three constructors all apply an icon font loaded from the app's assets. The
 * Typeface is cached in a static field, so the asset is read once and then shared by every later
 * instance.
 */
package com.tmall.wireless.mui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TMIconFontTextView extends TextView {
    private static Typeface iconTypeface = null;

    public TMIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyIconFont(context);
    }

    public TMIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    public TMIconFontTextView(Context context) {
        super(context);
        applyIconFont(context);
    }

    private void applyIconFont(Context context) {
        try {
            if (iconTypeface == null) {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
            }
            setTypeface(iconTypeface);
        } catch (Exception e) {
            // Resetting to null lets the next instance try loading again, while this view keeps
            // its default typeface.
            iconTypeface = null;
        }
        // Padding is switched off even when the font failed to load.
        setIncludeFontPadding(false);
    }
}
