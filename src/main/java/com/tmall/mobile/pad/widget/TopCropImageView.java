/*
 * Image view that fills its frame like a center crop but keeps the top edge of the image in place.
 * On each frame change it scales the image by the larger of the two frame-to-image ratios, so the
 * image covers the whole frame. Any extra height is cut from the bottom, and any extra width is
 * split evenly between the two sides.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed so the matrix built in setFrame is used for drawing.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is no intrinsic size to scale by, so the frame is set
        // unchanged.
        if (getDrawable() == null)
            return super.setFrame(l, t, r, b);

        float frameWidth = r - l;
        float frameHeight = b - t;

        Matrix matrix = getImageMatrix();

        float widthRatio = frameWidth / getDrawable().getIntrinsicWidth();
        float heightRatio = frameHeight / getDrawable().getIntrinsicHeight();
        // Example: a 300x200 frame and a 100x100 image give ratios 3 and 2. Scale 3 makes it
        // 300x300, aligned at the top, with 100 cut from the bottom.
        float ratio = Math.max(widthRatio, heightRatio);
        matrix.setScale(ratio, ratio, 0, 0);

        // When the height ratio wins the scaled image is wider than the frame. Example: a 200x300
        // frame and a 100x100 image give scale 3, a width of 300, and dx of -50 to center it.
        if (ratio == heightRatio) {
            float dx = -(((ratio * getDrawable().getIntrinsicWidth()) - frameWidth) / 2);
            matrix.postTranslate(dx, 0);
        }

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
