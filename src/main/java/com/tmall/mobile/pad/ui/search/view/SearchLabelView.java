/*
 * A RadioButton label with up to three right-hand drawables from the SearchLabelView styleable
 * attributes: up, down and default. checkUp and checkDown both check the button and show the
 * matching drawable. A plain check shows the down drawable, and unchecking, for example by a
 * RadioGroup when another button is checked, restores the default. A null drawable leaves the
 * current icon in place.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.tmall.mobile.pad.R;

public class SearchLabelView extends RadioButton {
    private Drawable checkUpDrawable;
    private Drawable checkDownDrawable;
    private Drawable defaultDrawable;

    public SearchLabelView(Context context) {
        super(context);
    }

    public SearchLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(context, attrs);
    }

    public SearchLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables(context, attrs);
    }

    private void loadDrawables(Context context, AttributeSet attrs) {
        // Null attributes leave all three drawables null, so no icon is set.
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.SearchLabelView, 0, 0);

            try {
                checkUpDrawable = a.getDrawable(0);
                checkDownDrawable = a.getDrawable(1);
                defaultDrawable = a.getDrawable(2);
            } finally {
                a.recycle();
            }
        }
        if (defaultDrawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDrawable, null);
        }
    }

    public void checkUp() {
        // setChecked(true) first shows the down drawable, and the up drawable then replaces it; in
        // the reverse order the down icon would remain.
        setChecked(true);
        if (checkUpDrawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, checkUpDrawable, null);
        }
    }

    public void checkDown() {
        // setChecked(true) already shows the down drawable, so the call below sets it a second
        // time.
        setChecked(true);
        if (checkDownDrawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, checkDownDrawable, null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // A click on an unchecked RadioButton and a RadioGroup unchecking it both come through
        // here, so those paths also switch the icon.
        super.setChecked(checked);
        if (checked) {
            if (checkDownDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, checkDownDrawable, null);
            }
        } else {
            if (defaultDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDrawable, null);
            }
        }

    }
}
