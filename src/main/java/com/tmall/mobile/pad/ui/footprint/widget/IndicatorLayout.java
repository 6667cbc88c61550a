/*
 * Paints a background rectangle inside the padding plus a filled triangular arrow on the top or
 * bottom edge, all behind the child views of this LinearLayout. The constructor reads arrow size,
 * direction and colors from styled attributes, and setArrowType reserves room for the arrow by
 * adding arrowHalfSize to the top or bottom padding after undoing any earlier adjustment. On every
 * dispatchDraw the arrow path is rebuilt and placed horizontally. It is centered by default, or,
 * after setArrowLocation, placed under a screen x coordinate that is converted to an x relative to
 * this view.
 */
package com.tmall.mobile.pad.ui.footprint.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;

public class IndicatorLayout extends LinearLayout {
    private Path arrowPath;
    private int arrowSize = 28;
    private final int defaultArrowColor = Color.parseColor("#ff333333");
    private int arrowColor = defaultArrowColor;
    private Paint paint;
    private final int defaultBackgroundColor = Color.parseColor("#ff333333");
    private int backgroundColor = defaultBackgroundColor;
    /**
     * Height of the arrow triangle, arrowSize divided by the square root of two and truncated; for
     * the default 28 that is 19.
     */
    private int arrowHalfSize;
    /**
     * Records which padding edge currently includes arrowHalfSize: 0 means none, 1 means top, 2
     * means bottom, so that setArrowType can remove the old adjustment before adding a new one.
     */
    private int paddingState = 0;
    private int arrowOffset;
    /**
     * 0 draws an upward arrow on the top edge and 1 a downward arrow on the bottom edge; assigning
     * this public field directly skips the padding update done by setArrowType.
     */
    public int arrowType = 0;
    private int unusedLocation = -1;
    /**
     * Stays equal to unusedLocation (-1) until setArrowLocation is called, and drawArrow uses that
     * equality to choose centering.
     */
    private int arrowLocation = -1;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLayout);
        // Attribute indices 0 to 3 follow the order of the IndicatorLayout styleable; if an
        // attribute is absent, the current field value or default color is kept.
        arrowSize = typedArray.getLayoutDimension(0, arrowSize);
        arrowHalfSize = (int) (arrowSize / Math.sqrt(2));

        if (arrowSize < 0) {
            arrowSize = 28;
        }
        arrowType = typedArray.getInt(1, 0);
        // Runs after arrowHalfSize is computed, because the padding it adds depends on that value.
        setArrowType(arrowType);
        arrowColor = typedArray.getColor(2, defaultArrowColor);
        backgroundColor = typedArray.getColor(3, defaultBackgroundColor);
        initPaint();
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(arrowColor);
        paint.setStyle(Paint.Style.FILL);
        PathEffect pathEffect = new CornerPathEffect(3);
        paint.setPathEffect(pathEffect);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        createArrowPath();
        drawArrow(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawArrow(Canvas canvas) {
        if (arrowLocation != unusedLocation) {
            arrowOffset = getArrowRelativeLocation();
        } else {
            // Centered case: for a width of 400 and arrowSize 28 the offset is 200 - 14 = 186.
            arrowOffset = getWidth() / 2 - arrowSize / 2;
        }
        canvas.save();

        paint.setColor(backgroundColor);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);

        if (arrowType == 0) {
            // For an upward arrow the base sits at y = arrowHalfSize + 1, so the apex lands near y
            // = 1, inside the top padding reserved by setArrowType.
            canvas.translate(arrowOffset, arrowHalfSize + 1);
        } else {
            // For a downward arrow the base sits arrowHalfSize above the bottom, so the apex lands
            // at height - 1.
            canvas.translate(arrowOffset, getHeight() - 1 - arrowHalfSize);
        }

        paint.setColor(arrowColor);
        canvas.drawPath(arrowPath, paint);
        canvas.restore();
    }

    private void createArrowPath() {
        arrowPath = new Path();
        arrowHalfSize = (int) (arrowSize / Math.sqrt(2));
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowSize, 0);

        // A negative y makes the apex point up from the base line, and a positive y makes it point
        // down.
        float v = arrowType == 0 ? -arrowHalfSize : arrowHalfSize;
        arrowPath.lineTo(arrowSize / 2, v);
        arrowPath.close();
    }

    public int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void setArrowType(int arrowType) {
        // Only 0 and 1 are accepted; any other value throws before state changes.
        if (arrowType < 0 || 1 < arrowType) {
            throw new IllegalArgumentException("ArrowType can only be ARROW_TYPE_UP or ARROW_TYPE_DOWN");
        }
        this.arrowType = arrowType;
        // Undoes the previous adjustment so that repeated calls do not stack extra padding.
        if (paddingState == 2) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - arrowHalfSize);
        }

        if (paddingState == 1) {
            setPadding(getPaddingLeft(), getPaddingTop() - arrowHalfSize, getPaddingRight(), getPaddingBottom());
        }

        if (this.arrowType == 1) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrowHalfSize);
            paddingState = 2;
        }
        if (this.arrowType == 0) {
            setPadding(getPaddingLeft(), getPaddingTop() + arrowHalfSize, getPaddingRight(), getPaddingBottom());
            paddingState = 1;
        }
        invalidate();
    }


    public void setArrowLocation(int parentLocationX) {
        // Stores the screen x of the arrow's left edge: a center at 500 with size 28 gives 486.
        arrowLocation = parentLocationX - arrowSize / 2;
    }

    /**
     * Converts to view-relative x by subtracting this view's screen x; for example, 486 with the
     * view at 300 gives an offset of 186.
     */
    private int getArrowRelativeLocation() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return arrowLocation - location[0];
    }
}
