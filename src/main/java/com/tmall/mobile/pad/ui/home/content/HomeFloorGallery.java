/*
 * Gallery that divides horizontal fling velocity by 3.25 before handing it to the platform
 * Gallery, so a swipe travels less. For example, 3250 px/s becomes 1000. Vertical velocity passes
 * unchanged, and onFling returns false.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HomeFloorGallery extends Gallery
{
	public HomeFloorGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HomeFloorGallery(Context context)
	{
		super(context);
	}

	public HomeFloorGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		super.onFling(e1, e2, velocityX / 3.25F, velocityY);
		return false;
	}
}
