package com.tmall.mobile.pad.ui.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery whose selected item stays at the left edge: the items from the selected one on fill
 * the width. Moving the selection (keys, flings, setSelection with animate) slides the items over
 * the animation duration; a tap on an item reports it to the click listener.
 */
public class LeftLockGallery extends AdapterView<Adapter> {

    private Adapter adapter;
    private int selectedPosition = -1;
    /** The position of the first child. */
    private int firstPosition;
    private int animationDuration = 400;
    /** Pixels the items are still shifted by while a move slides them into place. */
    private int slideOffset;
    private ValueAnimator slide;
    /** Whether the children must be taken from the adapter again at the next layout. */
    private boolean dirty = true;
    private final List<View> recycled = new ArrayList<View>();
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dirty = true;
            int count = getCount();
            if (selectedPosition >= count) {
                selectedPosition = -1;
                setSelection(count - 1, false);
            } else if (selectedPosition < 0) {
                setSelection(0, false);
            }
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dirty = true;
            requestLayout();
        }
    };

    public LeftLockGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, firstPosition + i);
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return move(velocityX < 0 ? 1 : -1);
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        recycled.clear();
        removeAllViewsInLayout();
        selectedPosition = -1;
        dirty = true;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (adapter.getCount() > 0) {
                setSelection(0, false);
            }
        }
        requestLayout();
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setSelection(int position, boolean animate) {
        if (position < 0 || position >= getCount() || position == selectedPosition) {
            return;
        }
        int step = selectedPosition < 0 ? 0 : position - selectedPosition;
        selectedPosition = position;
        dirty = true;
        if (animate && Math.abs(step) == 1 && getChildCount() > 0) {
            slideFrom(step * getChildAt(0).getWidth());
        }
        requestLayout();
        fireSelected(null, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return move(1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return move(-1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean move(int step) {
        int target = selectedPosition + step;
        if (target < 0 || target >= getCount()) {
            return false;
        }
        setSelection(target, true);
        return true;
    }

    private void slideFrom(int offset) {
        if (slide != null) {
            slide.cancel();
        }
        slideOffset = offset;
        slide = ValueAnimator.ofInt(offset, 0);
        slide.setDuration(animationDuration);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).offsetLeftAndRight(value - slideOffset);
                }
                slideOffset = value;
                invalidate();
                if (value == 0) {
                    // in place: the items that slid out of view go
                    dirty = true;
                    requestLayout();
                }
            }
        });
        slide.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!dirty && !changed) {
            return;
        }
        dirty = false;
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null || selectedPosition < 0) {
            return;
        }
        // while items slide, the ones that will slide into view are laid out too
        int width = r - l + Math.abs(slideOffset);
        int height = b - t;
        int x = getPaddingLeft() + slideOffset;
        // while a move to the next item slides, the item before the selected one is in view
        int position = selectedPosition;
        if (slideOffset > 0 && position > 0) {
            position--;
        }
        firstPosition = position;
        for (; position < getCount() && x < width; position++) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(0);
            View child = adapter.getView(position, convertView, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.AT_MOST), 0, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, params.height));
            int childWidth = Math.max(1, child.getMeasuredWidth());
            if (position < selectedPosition) {
                x -= childWidth;
            }
            child.layout(x, getPaddingTop(), x + childWidth, getPaddingTop() + child.getMeasuredHeight());
            x += childWidth;
        }
        recycled.clear();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
