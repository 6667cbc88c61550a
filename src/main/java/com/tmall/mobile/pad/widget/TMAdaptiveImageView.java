/*
 * Image view that resizes its own layout params to fit the aspect ratio of each new image, keeping
 * its current height. Each setImage call sets a flag. The next onDraw with a drawable computes the
 * width from the drawable's intrinsic size scaled by screen density. It then writes the new width
 * and height and requests another layout pass.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TMAdaptiveImageView extends ImageView {
    /**
     * Set by every image setter and cleared after one resize, so the layout params change once per
     * new image.
     */
    boolean needsAdjust;

    public TMAdaptiveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TMAdaptiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMAdaptiveImageView(Context context) {
        super(context);

    }

    @Override
    public void setImageResource(int resId) {
        this.needsAdjust = true;
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.needsAdjust = true;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.needsAdjust = true;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.needsAdjust) {
            Drawable dr = getDrawable();
            if (dr != null) {
                int width = getWidth();
                int height = getHeight();
                float density = getContext().getResources().getDisplayMetrics().density;
                int iHeight = (int) Math.ceil(dr.getIntrinsicHeight() * density);
                int iWidth = (int) Math.ceil(dr.getIntrinsicWidth() * density);
                // Example: intrinsic size 100x50 at density 2 gives 200x100. With a current height
                // of 300 the width becomes 200 * 300 / 100 = 600.
                getLayoutParams().width = iWidth * height / iHeight;
                getLayoutParams().height = height;
                requestLayout();
                // Cleared only when a drawable exists, so a null image leaves the resize pending
                // for the next draw.
                this.needsAdjust = false;
            }
        }
        super.onDraw(canvas);
    }
}
