package com.tmall.mobile.pad.common.actionbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Re-positions the child with id android.R.id.title so it is centred on the full screen width
 * rather than on this layout's own width.
 */
public class CenterTitleLayout extends RelativeLayout {
	
	private int screenWidth = 0;
	
	public CenterTitleLayout(Context context) {
		super(context);
		init();
	}

	public CenterTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CenterTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CenterTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Width 0 means the display metrics gave nothing usable, so the parent's layout is kept
		// unchanged.
		if (screenWidth == 0) {
			return;
		}
		
		// Center the title view horizontally across the whole screen width
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE && child.getId() == android.R.id.title) {
				// Screen width 1280 and title width 400 give childLeft 440. The left edge is
				// relative to this layout, so it lands on screen centre only when the layout
				// starts at screen x 0.
				int childLeft = (screenWidth - child.getMeasuredWidth()) / 2;
				// Keeps the vertical position chosen by the parent's layout pass.
				int childTop = (int)child.getY();
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			}
		}
		
	}
	
    protected void init() {
    	getScreenWidth();
    }

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Re-reads the width after rotation or another configuration change, since it is cached in
		// a field.
		getScreenWidth();
	}
	
    private void getScreenWidth() {
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }
	
}
