package com.tmall.mobile.pad.ui.wangxin.utils.multouchscale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is zoomed and moved through its matrix. The base matrix fits the
 * picture into the view (baseScale is that fit's scale); zoom and pan are applied on top of it,
 * between minZoom and maxZoom.
 */
public class ImageViewTouch extends ImageView {
    public float minZoom = 1f;
    public float maxZoom = 4f;
    public float baseScale = 1f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private RotateBitmap bitmap;

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        bitmap = null;
        suppMatrix.reset();
        setImageDrawable(null);
    }

    /** Shows the bitmap fitted into the view; resetSupp drops the previous zoom and pan. */
    public void setImageBitmapResetBase(Bitmap b, boolean resetSupp) {
        bitmap = new RotateBitmap(b);
        setImageBitmap(b);
        if (getWidth() > 0) {
            fitBase();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitBase();
                    setImageMatrix(getImageViewMatrix());
                }
            });
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void fitBase() {
        baseMatrix.reset();
        if (bitmap == null || bitmap.getBitmap() == null || getWidth() == 0) {
            return;
        }
        float w = bitmap.getBitmap().getWidth();
        float h = bitmap.getBitmap().getHeight();
        baseScale = Math.min(Math.min(getWidth() / w, getHeight() / h), 3f);
        baseMatrix.postScale(baseScale, baseScale);
        baseMatrix.postTranslate((getWidth() - w * baseScale) / 2f, (getHeight() - h * baseScale) / 2f);
    }

    Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The zoom on top of the fitted picture. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale) {
        zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
        center(true, true);
    }

    public void zoomIn() {
        zoomTo(getScale() * 1.25f);
    }

    public void zoomOut() {
        zoomTo(getScale() / 1.25f);
    }

    public void zoomToPoint(float scale, float x, float y) {
        zoomToNoCenter(scale, x, y);
        center(true, true);
    }

    public void zoomToNoCenter(float scale, float centerX, float centerY) {
        scale = Math.max(minZoom, Math.min(maxZoom, scale));
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms to the value as given, also beyond the limits (the pinch springs back later). */
    public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Moves the picture back so it covers the view, or is centred where it is smaller. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmap == null || bitmap.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getBitmap().getWidth(), bitmap.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (vertical) {
            dy = rect.height() < getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        }
        if (horizontal) {
            dx = rect.width() < getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        }
        panBy(dx, dy);
    }
}
