package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

/**
 * A toolbar item's action view: its icon (a glyph of the icon font) above its title. A page
 * marks its own item by giving it the filled icon and a bold title.
 */
public class ToolbarMenuItem extends LinearLayout {
    private final TextView iconView;
    private final TextView textView;

    public ToolbarMenuItem(Context context) {
        this(context, null);
    }

    public ToolbarMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        iconView = new IconFontTextView(context);
        iconView.setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(textView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarMenuItem);
        iconView.setText(a.getString(R.styleable.ToolbarMenuItem_menuIcon));
        textView.setText(a.getString(R.styleable.ToolbarMenuItem_menuText));
        a.recycle();
    }

    public void setMenuIcon(int iconRes) {
        iconView.setText(iconRes);
    }

    public void setMenuTextTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }
}
