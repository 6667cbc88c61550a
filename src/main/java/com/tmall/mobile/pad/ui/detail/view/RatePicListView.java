/*
 * Horizontal list view that adds no behavior to HListView. Its three constructors all lead to the
 * three-argument one, which calls an empty initView.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.widget.HListView;

public class RatePicListView extends HListView {

    public RatePicListView(Context context) {
        this(context, null);
    }

    public RatePicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatePicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }
}
