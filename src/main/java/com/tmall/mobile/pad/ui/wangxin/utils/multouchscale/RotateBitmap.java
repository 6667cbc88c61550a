/*
 * Pairs a bitmap with a rotation in degrees and reports the size and transform of the rotated
 * image, swapping width and height when the rotation is an odd multiple of 90.
 */
package com.tmall.mobile.pad.ui.wangxin.utils.multouchscale;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap
{
    public RotateBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation)
    {
        this.bitmap = bitmap;
        // Reduced modulo 360 here, so 450 becomes 90; setRotation stores its value as given.
        this.rotation = (rotation % 360);
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public int getRotation()
    {
        return this.rotation;
    }

    public Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public Matrix getRotateMatrix()
    {
        Matrix matrix = new Matrix();
        if (this.rotation != 0)
        {
            // Moves the bitmap's center to the origin, rotates, then moves it to the center of the
            // rotated bounds. For example, 200x100 at 90 degrees shifts by (-100, -50), then (50,
            // 100), filling a 100x200 box.
            matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            matrix.postRotate(this.rotation);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        }
        return matrix;
    }

    public boolean isOrientationChanged()
    {
        // Integer division: 90 and 270 give 1 and 3 (changed); 180 gives 2 and 45 gives 0
        // (unchanged).
        return this.rotation / 90 % 2 != 0;
    }

    public int getHeight()
    {
        return isOrientationChanged() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public int getWidth()
    {
        return isOrientationChanged() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }

    public void recycle()
    {
        if (this.bitmap != null)
        {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    private Bitmap bitmap;
    private int rotation;
}
