/*
 * A CheckBox whose right-hand compound drawable follows its checked state, choosing between two
 * drawables read from the SearchLabelCheckBox styleable attributes. The drawables are loaded only
 * by the constructors that receive attributes; without them both are null and no right-hand
 * drawable is shown.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.tmall.mobile.pad.R;

public class SearchLabelCheckBox extends CheckBox {


    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public SearchLabelCheckBox(Context context) {
        super(context);
    }

    public SearchLabelCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(context, attrs);
    }

    public SearchLabelCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables(context, attrs);
    }

    private void loadDrawables(Context context, AttributeSet attrs) {
        // Resolved against the theme; indices 0 and 1 follow the attribute order of the
        // SearchLabelCheckBox styleable.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SearchLabelCheckBox, 0, 0);

        try {
            checkedDrawable = a.getDrawable(0);
            uncheckedDrawable = a.getDrawable(1);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading a drawable
            // throws.
            a.recycle();
        }
        // Sets the starting icon to match the checked state left by the super constructor.
        setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked() ? checkedDrawable : uncheckedDrawable, null);
    }

    @Override
    public void setChecked(boolean checked) {
        // The super constructor can call this before the drawable fields are set, which is why
        // loadDrawables applies the icon again afterwards.
        super.setChecked(checked);
        setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked() ? checkedDrawable : uncheckedDrawable, null);
    }
}
