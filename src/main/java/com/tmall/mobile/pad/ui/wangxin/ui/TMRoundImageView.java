/*
 * Draws an ImageView clipped to the largest circle centred in its measured size. draw renders the
 * normal image into an offscreen ARGB bitmap and erases everything outside the circle using the
 * DST_IN paint set up in initAttributes. It then draws contentDrawable, if one is set, fitted
 * inside the view, and copies the bitmap to the real canvas. Edit mode and a zero width or height
 * fall back to unclipped drawing.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪的图片
 * 
 */
public class TMRoundImageView extends ImageView {

    private Drawable contentDrawable;
    private Paint paint;

    public TMRoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TMRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public TMRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        // White at alpha 0 with DST_IN multiplies the destination's alpha by the source's, so
        // every pixel this paint covers becomes transparent.
        paint.setAlpha(0x00);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        contentDrawable = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isInEditMode())
            super.draw(canvas);
        else {
            Bitmap bitmap = null;
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            // A new bitmap is made for each draw and recycled once it has been copied. A zero
            // width or height skips the bitmap and draws unclipped.
            if (width > 0 && height > 0)
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas cvs = new Canvas(bitmap);
                super.draw(cvs);
                Rect r = new Rect();
                computeContentBounds(r);
                drawCircleMask(cvs);
                drawContent(cvs, r);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
            } else
                super.draw(canvas);
        }
    }

    private void computeContentBounds(Rect r) {
        if (contentDrawable != null) {
            int left, top, right, bottom;
            int iw = contentDrawable.getIntrinsicWidth();
            int ih = contentDrawable.getIntrinsicHeight();
            float cr = (float) iw / (float) ih;
            int dw = this.getMeasuredWidth();
            int dh = this.getMeasuredHeight();
            int scale_dw = (int) (dh * cr);
            // Fits the drawable's aspect ratio inside the view, centred; if contentDrawable is
            // null, r is left unchanged. For example, a 200x100 drawable (ratio 2) in a 100x100
            // view gives scale_dw 200, which is too wide, so scale_dh is 50, top is 25 and the
            // bounds are (0,25,100,75). A 50x100 drawable in the same view gives (25,0,75,100).
            if (scale_dw <= dw) {
                left = (dw - scale_dw) / 2;
                top = 0;
                right = left + scale_dw;
                bottom = dh;
            } else {
                left = 0;
                int scale_dh = (int) (dw / cr);
                top = (dh - scale_dh) / 2;
                right = dw;
                bottom = top + scale_dh;
            }
            r.set(left, top, right, bottom);
        }
    }

    private void drawCircleMask(Canvas cvs) {
    	int dw = this.getMeasuredWidth();
        int dh = this.getMeasuredHeight();
        float radius = 0f;
        // The radius is half the smaller side, so a 100x60 view gets a circle of radius 30 centred
        // at (50,30).
        if(dw > dh)
        	radius = dh/2.0f;
        else
        	radius = dw/2.0f;
        Path path = new Path();
        path.addCircle((float) dw / 2.0f, (float) dh / 2.0f, radius,
                Path.Direction.CCW);
        // The inverse fill covers everything outside the circle, so only the corners are erased
        // and the inside stays as drawn.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        cvs.drawPath(path, paint);
    }

    private void drawContent(Canvas cvs, Rect bounds) {
        if (contentDrawable != null) {
            Rect old = new Rect();
            old.set(contentDrawable.getBounds());
            // The original bounds are restored after drawing, so the drawable keeps its bounds for
            // any other drawing.
            contentDrawable.setBounds(bounds);
            contentDrawable.draw(cvs);
            contentDrawable.setBounds(old);
        }
    }

}
