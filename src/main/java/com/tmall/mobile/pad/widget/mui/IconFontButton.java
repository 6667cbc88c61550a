/*
 * A Button whose text is drawn in the shared icon font over the transparent action-bar color. Each
 * constructor calls applyStyle after the superclass constructor, so the styling is the same
 * however the button is created.
 */
package com.tmall.mobile.pad.widget.mui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.tmall.mobile.pad.R;

public class IconFontButton extends Button {

    //淡出动画:
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.8f);

    public IconFontButton(Context context) {
        super(context);
        applyStyle(context);
    }

    public IconFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public IconFontButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }


    /**
     * This runs after the superclass constructor has applied the XML attributes and defStyle, so
     * the typeface and background set here override them. The fade animation goes from full alpha
     * to 0.8; a repeat count of 1 plays it twice.
     */
    private void applyStyle(Context context) {
        setTypeface(IconFontTypeface.getTypeface(context));
        setBackgroundColor(context.getResources().
                getColor(R.color.actionbar_transparent));
        this.fadeAnimation.setDuration(300);
        this.fadeAnimation.setRepeatCount(1);
    }

}
