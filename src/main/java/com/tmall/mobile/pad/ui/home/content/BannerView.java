/*
 * Home banner floor as a RelativeLayout. Each of the three constructors routes to initView, which
 * inflates home_floor_banner into this view and ignores the attribute and style arguments.
 * ContentFragment's auto-run handler finds these views by type and looks inside them for the
 * home_floor_carousel gallery.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tmall.mobile.pad.R;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) {
        super(context);

        initView(context, null, 0, 0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), R.layout.home_floor_banner, this);
    }
}
