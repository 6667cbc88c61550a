/*
 * Swipe-to-refresh layout that lets sideways drags pass to its children. It records where a touch
 * goes down. Once a move strays further sideways than the system touch slop, it stops intercepting
 * the gesture. Other events go through SwipeRefreshLayout's own handling.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshView extends SwipeRefreshLayout {

    private float downX;// 手指按下屏幕时横坐标
    /**
     * The system touch slop for this context, scaled for screen density.
     */
    private int touchSlop;// 系统默认的移动距离(当移动的大于这个距离才会产生移动)

    public VerticalSwipeRefreshView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSwipeRefreshView(Context context, AttributeSet attrs){
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is compared, so a drag that moves sideways past the
                // slop stays with the child even if it also moves vertically.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;// 水平移动,直接分发下去
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
