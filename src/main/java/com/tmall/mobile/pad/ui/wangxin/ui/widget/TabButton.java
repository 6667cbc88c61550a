/*
 * A tab button made of an icon-font glyph and a text label that share one color. The glyph, text
 * and color come from XML attributes. setColor repaints both children and records the color, and
 * onTouchEvent halves that color's alpha on press and restores it on release or cancel. setIcon,
 * setText and setTextTypeface change the children after inflation.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

public class TabButton extends RelativeLayout {

    /**
     * Full-opacity color last set; the touch handler derives the pressed color from it and later
     * restores it.
     */
    private int color;
    private TextView text;
    private IconFontTextView icon;

    public TabButton(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.wangxin_sidebar_tab_button, this, true);

        TypedArray a = this.getContext().obtainStyledAttributes(
                attrs,
                R.styleable.TabButton,
                defStyleAttr,
                defStyleRes
        );

        // Styleable indices: 1 is the glyph, 2 the text, and 3 the color, which falls back to the
        // mui_c4 resource when absent.
        String iconFont = a.getString(1);
        String textValue = a.getString(2);
        int color = a.getColor(3, getContext().getResources().getColor(R.color.mui_c4));
        this.color = color;
        a.recycle();

        icon = (IconFontTextView) view.findViewById(R.id.tab_button_icon);
        text = (TextView) view.findViewById(R.id.tab_button_text);

        icon.setText(iconFont);
        text.setText(textValue);
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        icon.setTextColor(color);
        text.setTextColor(color);
    }

    /**
     * Takes a string resource id and shows that string's text as the glyph.
     */
    public void setIcon(int icon) {
        this.icon.setText(getResources().getString(icon));
    }

    public void setText(String s) {
        this.text.setText(s);
    }

    public void setTextTypeface(Typeface typeface, int style) {
        this.text.setTypeface(typeface, style);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fade the colors while pressed
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 50% alpha
            int duplicatedColor = (color >>> 24 >>> 1 << 24) | (color & 0x00ffffff);
            // Shifting the alpha byte right by one keeps the RGB bits: 0xff336699 becomes
            // 0x7f336699, and an alpha of 0x80 becomes 0x40.
            icon.setTextColor(duplicatedColor);
            text.setTextColor(duplicatedColor);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel restores full color, so the fade lasts until the press ends.
            setColor(color);
        }
        // Other actions, such as ACTION_MOVE, leave the current color in place; every event still
        // goes to RelativeLayout for normal touch handling.
        return super.onTouchEvent(event);
    }
}
