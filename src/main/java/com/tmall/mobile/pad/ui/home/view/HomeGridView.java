package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of a home floor: a row of the home list, so it is as tall as all its rows and does not
 * scroll by itself.
 */
public class HomeGridView extends GridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
