package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one row at their own size and divides the width left over into equal
 * gaps: between the children and at both ends.
 */
public class GapDivideLayout extends ViewGroup {

    public GapDivideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int used = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                used += getChildAt(i).getMeasuredWidth();
                count++;
            }
        }
        int gap = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight() - used) / (count + 1));
        int x = getPaddingLeft() + gap;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + gap;
            }
        }
    }
}
