/*
 * Image view that derives one measured side from the other by a fixed ratio. The ratio and the
 * side to adjust come from XML attributes or the setters, and each setter asks for a new layout.
 * onMeasure lets ImageView measure first, then overrides the result.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;

public class RatioImageView extends ImageView {

    /**
     * The ratio is height over width when adjusting WIDTH, and width over height when adjusting
     * HEIGHT.
     */
    private float ratio = 1;
    private AdjustType adjustType = AdjustType.WIDTH;

    @SuppressWarnings("UnusedDeclaration")
    public RatioImageView(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle, 0);
    }

    private void applyAttributes(Context context,
                                 AttributeSet attrs,
                                 int defStyle, int defStyleRes) {
        // Attributes are read by position, so index 0 must be the adjust type and index 1 the
        // ratio in the styleable's order.
        int[] ra = R.styleable.RatioImageView;
        TypedArray array = context.obtainStyledAttributes(attrs, ra, defStyle, defStyleRes);

        int index = 0;

        // A missing attribute gives 0, which selects WIDTH.
        int x = array.getInt(index++, 0);
        if (x >= 0) {
            AdjustType adjustType = AdjustType.values()[x];
            setAdjustType(adjustType);
        }

        float ratio = array.getFloat(index++, 1f);
        setRatio(ratio);

        // The TypedArray is recycled once both values are read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mw, mh;

        if (AdjustType.HEIGHT.equals(adjustType)) {
            mh = getMeasuredHeight();
            // Example: a measured height of 200 with ratio 0.5 gives a width of 100.
            mw = (int) (mh * ratio);
        } else {
            mw = getMeasuredWidth();
            // Example: a measured width of 300 with ratio 1.5 gives a height of 450, and the cast
            // truncates any fraction.
            mh = (int) (mw * ratio);
        }

        setMeasuredDimension(mw, mh);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        // Changes below 0.00001 are ignored, which avoids a needless redraw and layout.
        if (Math.abs(ratio - this.ratio) > 0.00001f) {
            this.ratio = ratio;
            invalidate();
            requestLayout();
        }
    }

    public void setAdjustType(AdjustType adjustType) {
        if (adjustType == null) {
            throw new NullPointerException();
        }

        this.adjustType = adjustType;
        requestLayout();
    }

    @SuppressWarnings("UnusedDeclaration")
    public enum AdjustType {
        WIDTH(0),
        HEIGHT(1);

        final int nativeInt;

        AdjustType(int ni) {
            nativeInt = ni;
        }
    }
}
