/*
 * Container that sizes itself to a fixed checkbox size plus padding and builds the CheckBox child
 * itself from XML attributes. An optional background resource replaces the standard box graphic.
 * After the first layout, a TouchDelegate widens the checkbox's touch area over the padding, so
 * taps near the box still toggle it. The checked, enabled and listener calls are passed on to the
 * child.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.tmall.mobile.pad.R;

public class TMCheckbox extends RelativeLayout {
    private int backgroundResId;
    private float checkboxWidth;
    private float checkboxHeight;
    CheckBox checkBox;

    public TMCheckbox(Context context) {
        this(context, null);
    }

    public TMCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);

    }

    /**
     * When attrs is null nothing is read, so both sizes keep their default of 0 and the check
     * below passes.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TMCheckbox);
                // The three values are read by index 0, 1 and 2, which must match the order in the
                // TMCheckbox styleable. -1 marks an attribute that is absent.
                backgroundResId = typedArray.getResourceId(0, -1);
                checkboxWidth = typedArray.getDimension(1, -1);
                checkboxHeight = typedArray.getDimension(2, -1);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // Both dimensions are required because onMeasure builds an exact size from them.
        if (checkboxWidth == -1 || checkboxHeight == -1) {
            throw new RuntimeException("The width or height of checkbox has not been set!");
        }
        checkBox = new CheckBox(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        checkBox.setLayoutParams(layoutParams);
        if (backgroundResId != -1) {
            // A transparent button drawable hides the standard box, so the background resource
            // alone draws both states.
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setBackgroundResource(backgroundResId);
        }
        addView(checkBox);
        // Posted because the child's hit rect is known only after layout.
        post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                checkBox.getHitRect(rect);
                // Each side grows by the matching padding: a 20x20 box with 10 padding all round
                // gets a 40x40 touch area.
                rect.top -= getPaddingTop();
                rect.bottom += getPaddingBottom();
                rect.left -= getPaddingLeft();
                rect.right += getPaddingRight();
                setTouchDelegate(new TouchDelegate(rect, checkBox));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. For example, width 24 with padding 8 on each
        // side always measures exactly 40.
        int widthMode = MeasureSpec.EXACTLY;
        int width = (int) checkboxWidth + getPaddingLeft() + getPaddingRight();
        int widthMeasSpec = MeasureSpec.makeMeasureSpec(width, widthMode);

        int heightMode = MeasureSpec.EXACTLY;
        int height = (int) checkboxHeight + getPaddingTop() + getPaddingBottom();
        int heightMeasSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasSpec, heightMeasSpec);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
