/*
 * Draws a row of circles, one per pager page, and highlights the circle for the current page.
 * setViewPager captures any listener the pager already had, installs the indicator as the pager's
 * listener and builds the circles from the adapter's count. After that, each page event updates
 * the circles first and is then forwarded. Circles show drawable resources until a positive radius
 * is set; from then on every selection or styling change repaints them as generated dots.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;

import java.lang.reflect.Field;

public class CirclePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int indicatorSpacing;
    /**
     * Index of the highlighted circle, which is read back as a child by selectIndicator, so it
     * must stay within the circle count.
     */
    private int currentPage = 0;

    /**
     * Receives every page event after the indicator has handled it; it may be null.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /** Set through setRadius: the circles are then plain dots of these colours. */
    private float radius;
    private int pageColor;
    private int fillColor = 0xFFFFFFFF;
    private float strokeWidth;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(
                attrs, R.styleable.CirclePageIndicator, 0, 0);
        try {
            // Reads the styleable entry at index 9 as a pixel size for the margin on each side of
            // a circle, defaulting to 5 px.
            indicatorSpacing = typedArray.getDimensionPixelSize(9, 5);
        } finally {
            typedArray.recycle();
        }
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        // No params exist yet during construction, so this installs match-parent params with
        // start-bottom gravity.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            setLayoutParams(layoutParams);
        }
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager's existing listener is read before it is replaced, so its events keep flowing.
        // This overwrites any listener given earlier through setOnPageChangeListener.
        pageChangeListener = findPageChangeListener(view);
        view.setOnPageChangeListener(this);
        // The adapter must already be set, or this throws. Circles are appended, so a second call
        // doubles them; setIndicators rebuilds the row instead.
        addIndicators(view.getAdapter().getCount());
        // The first circle is already filled, so for example an initial position of 2 clears
        // circle 0 and fills circle 2, while position 0 changes nothing.
        selectIndicator(initialPosition);
    }

    public void setViewPager(ViewPager view) {
        setViewPager(view, 0);
    }

    /** The listener that hears the pager's page changes after the circles have moved. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Draws each circle as a dot of this radius (px): the page's in the fill colour, the others in the page colour. */
    public void setRadius(float radius) {
        this.radius = radius;
        paintIndicators();
    }

    public void setPageColor(int pageColor) {
        this.pageColor = pageColor;
        paintIndicators();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        paintIndicators();
    }

    /** A ring of the fill colour around each dot; 0 for none. */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paintIndicators();
    }

    private void paintIndicators() {
        // The radius test sits in the loop condition, so with the default radius of 0 nothing is
        // repainted and the resource drawables stay.
        for (int i = 0; radius > 0 && i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The size is the diameter rounded to whole pixels; for example, a radius of 4.6 gives
            // 9 by 9.
            dot.setSize(Math.round(radius * 2), Math.round(radius * 2));
            dot.setColor(i == currentPage ? fillColor : pageColor);
            if (strokeWidth > 0) {
                // The ring uses the fill colour on every dot, so unselected dots are outlined in
                // the selected colour.
                dot.setStroke(Math.round(strokeWidth), fillColor);
            }
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }

    protected void addIndicators(int indicatorCount) {
        // Add corresponding view indicator
        for (int i=0; i<indicatorCount; i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = indicatorSpacing;
            llp.rightMargin = indicatorSpacing;

            // Each new circle starts outlined, and the first is then filled to match a currentPage
            // of 0.
            indicator.setImageResource(R.drawable.home_circle_stroke);
            addView(indicator, llp);
        }

        // Select the first indicator
        if (indicatorCount > 0) {
            ((ImageView)getChildAt(0)).setImageResource(R.drawable.home_circle_full);
        }
        // Repaints so that a radius set earlier also applies to the new circles.
        paintIndicators();
    }

    public void setIndicators(int count) {
        removeAllViews();
        // Resetting to 0 keeps currentPage in step with the freshly filled first circle.
        currentPage = 0;
        addIndicators(count);
    }

    /** The number of circles shown. */
    public int getCount() {
        return getChildCount();
    }

    private void selectIndicator(int position) {
        if (currentPage == position) {
            return;
        }
        // Both indexes must be existing children, because getChildAt returns null out of range and
        // the next call then throws.
        ImageView current = (ImageView) this.getChildAt(currentPage);
        current.setImageResource(R.drawable.home_circle_stroke);
        ImageView selected = (ImageView) this.getChildAt(position);
        selected.setImageResource(R.drawable.home_circle_full);
        currentPage = position;
        paintIndicators();
    }

    /**
     * Reads the ViewPager's existing mOnPageChangeListener via reflection
     */
    private ViewPager.OnPageChangeListener findPageChangeListener(ViewPager view) {
        try {
            // When this private field is absent or unreadable, the stack trace is printed and null
            // is returned, so the earlier listener no longer hears page events.
            Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
            field.setAccessible(true);
            return (ViewPager.OnPageChangeListener) field.get(view);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The circles change before the forwarded listener sees the new page.
        selectIndicator(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
    * Set the left and right margin used for indicators added afterwards
    * @param indicatorSpacing the margin on each side of an indicator.
     */
    public void setIndicatorSpacing(int indicatorSpacing) {
        this.indicatorSpacing = indicatorSpacing;
        requestLayout();
    }
}
