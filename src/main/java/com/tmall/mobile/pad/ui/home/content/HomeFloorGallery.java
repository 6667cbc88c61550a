package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery with damped horizontal flings.
 */
public class HomeFloorGallery extends Gallery
{
	public HomeFloorGallery(Context context, AttributeSet paramAttributeSet)
	{
		super(context, paramAttributeSet);
	}

	public HomeFloorGallery(Context paramContext)
	{
		super(paramContext);
	}

	public HomeFloorGallery(Context context, AttributeSet paramAttributeSet, int paramInt) {
		super(context, paramAttributeSet, paramInt);
	}

	/**
	 * Horizontal velocity is divided by 3.25, so a fling travels about a third as far. It always
	 * returns false, whatever super returns.
	 */
	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float velocityX, float velocityY) {
		super.onFling(paramMotionEvent1, paramMotionEvent2, velocityX / 3.25F, velocityY);
		return false;
	}
}
