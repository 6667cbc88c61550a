/*
 * Turns a stream of MotionEvents into tap, double-tap, press, long-press, scroll and fling
 * callbacks, plus an extra onUp callback. onTouchEvent keeps the gesture state: the current down
 * event, the previous up event, a velocity tracker, and flags for tap candidate, double tap and
 * long press. It also posts delayed messages to GestureHandler: what 1 for show press, 2 for long
 * press and 3 for single-tap confirmation. Those messages run later on the handler's looper and
 * read the same fields. Once a long press fires, moves are ignored until the finger lifts.
 */
package com.tmall.mobile.pad.ui.wangxin.utils.multouchscale;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class GestureDetector {
    /**
     * Optional double-tap listener; it is set by the constructor when the gesture listener also
     * implements it, or through setOnDoubleTapListener.
     */
    public static abstract interface OnDoubleTapListener
    {
        public abstract boolean onSingleTapConfirmed(MotionEvent e);

        public abstract boolean onDoubleTap(MotionEvent e);

        public abstract boolean onDoubleTapEvent(MotionEvent e);
    }

    /**
     * onTouchEvent calls onUp on every ACTION_UP, passing the original down event.
     */
    public static abstract interface OnGestureListener
    {
        public abstract boolean onDown(MotionEvent e);

        public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        public abstract void onLongPress(MotionEvent e);

        public abstract boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        public abstract void onShowPress(MotionEvent e);

        public abstract boolean onSingleTapUp(MotionEvent e);

        public abstract boolean onUp(MotionEvent e);
    }

    /**
     * Implements both listeners with no-op methods that all return false, so a subclass overrides
     * only what it needs.
     */
    public static class SimpleOnGestureListener
            implements OnDoubleTapListener, OnGestureListener
    {
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onUp(MotionEvent e)
        {
            return false;
        }
    }
    /**
     * Runs the delayed messages posted by onTouchEvent. The no-argument constructor binds to the
     * looper of the creating thread; the other shares the looper of the handler passed in.
     */
    class GestureHandler extends Handler
    {
        GestureHandler()
        {
        }

        GestureHandler(Handler handler)
        {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    listener.onShowPress(currentDownEvent);
                    break;
                case 2:
                    dispatchLongPress();
                    break;
                // Fires DOUBLE_TAP_TIMEOUT after a down when no second down came in between; it is
                // skipped while the finger is still down, so a slow press never confirms as a
                // single tap.
                case 3:
                    if ((doubleTapListener != null) && (!downActive))
                    {
                        doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                    }
                    break;
                default:
                    // This class posts only the values 1 to 3; any other value throws.
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    public GestureDetector(Context context, OnGestureListener listener, Handler handler)
    {
        this(context, listener, handler, true);
    }

    @Deprecated
    public GestureDetector(OnGestureListener listener)
    {
        this(null, listener, null);
    }

    public GestureDetector(Context context, OnGestureListener listener)
    {
        this(context, listener, null);
    }

    @Deprecated
    public GestureDetector(OnGestureListener listener, Handler handler)
    {
        this(null, listener, handler);
    }

    /**
     * All the other constructors end here. A listener that also implements OnDoubleTapListener is
     * registered as the double-tap listener automatically.
     */
    public GestureDetector(Context context, OnGestureListener listener, Handler handler, boolean ignoreMultitouch)
    {
        if (handler != null) {
            this.handler = new GestureHandler(handler);
        } else {
            this.handler = new GestureHandler();
        }

        this.listener = listener;
        if ((listener instanceof OnDoubleTapListener)) {
            setOnDoubleTapListener((OnDoubleTapListener)listener);
        }
        init(context, ignoreMultitouch);
    }

    /**
     * Stores the thresholds as squared distances, so later checks compare squares and need no
     * square root. A null listener is rejected here, after the handler has been built.
     */
    private void init(Context context, boolean ignoreMultitouch)
    {
        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }

        this.longpressEnabled = true;
        this.ignoreMultitouch = ignoreMultitouch;
        int touchSlop;
        int doubleTapSlop;
        int doubleTapTouchSlop;
        // Without a context, the unscaled static values are used, the double-tap touch slop is
        // touchSlop + 2 and the double-tap slop is a fixed 100. With a context, scaled values are
        // used and the double-tap touch slop is a fixed 18.
        if (context == null)
        {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapTouchSlop = touchSlop + 2;
            doubleTapSlop = 100;
            this.minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            this.maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        }
        else
        {

            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();

            doubleTapTouchSlop = 18;
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        // For example, touchSlop 8 gives 64, doubleTapTouchSlop 18 gives 324 and doubleTapSlop 100
        // gives 10000.
        this.touchSlopSquare = (touchSlop * touchSlop);
        this.doubleTapTouchSlopSquare = (doubleTapTouchSlop * doubleTapTouchSlop);
        this.doubleTapSlopSquare = (doubleTapSlop * doubleTapSlop);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener)
    {
        this.doubleTapListener = onDoubleTapListener;
    }

    public void setIsLongpressEnabled(boolean isLongpressEnabled)
    {
        this.longpressEnabled = isLongpressEnabled;
    }

    public boolean isLongpressEnabled()
    {
        return this.longpressEnabled;
    }

    /**
     * Feeds every event to the velocity tracker first, then updates state by action; the result is
     * true when a listener callback reported the event handled.
     */
    public boolean onTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        float y = ev.getY();
        float x = ev.getX();

        boolean handled = false;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // Masking keeps the action and drops the pointer index. Pointer down and up fall through
        // unhandled.
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                if (this.doubleTapListener != null)
                {
                    // A pending message 3 means the previous tap's confirmation window is still
                    // open, which a double tap needs; removing it keeps the first tap from being
                    // confirmed as a single tap.
                    boolean hadTapMessage = this.handler.hasMessages(3);
                    if (hadTapMessage) {
                        this.handler.removeMessages(3);
                    }
                    // currentDownEvent is still the first tap's down here and is replaced only
                    // below, which is why this check runs before that assignment.
                    if ((this.currentDownEvent != null) && (this.previousUpEvent != null) && (hadTapMessage) && (isConsideredDoubleTap(this.currentDownEvent, this.previousUpEvent, ev)))
                    {
                        this.inDoubleTap = true;
                        handled |= this.doubleTapListener.onDoubleTap(this.currentDownEvent);
                        handled |= this.doubleTapListener.onDoubleTapEvent(ev);
                    }
                    else
                    {
                        // Otherwise this down opens a new window; if no second down arrives within
                        // DOUBLE_TAP_TIMEOUT, message 3 confirms a single tap.
                        this.handler.sendEmptyMessageDelayed(3, DOUBLE_TAP_TIMEOUT);
                    }
                }
                this.downX = x;
                this.downY = y;
                if (this.currentDownEvent != null) {
                    this.currentDownEvent.recycle();
                }
                // The previous copy is recycled first; obtain makes a copy because the event
                // passed in may be reused by the system after dispatch.
                this.currentDownEvent = MotionEvent.obtain(ev);
                this.inTapCandidate = true;
                this.alwaysInTapRegion = true;
                this.downActive = true;
                this.inLongPress = false;
                if (this.longpressEnabled)
                {
                    this.handler.removeMessages(2);
                    // Long press fires TAP_TIMEOUT + LONG_PRESS_TIMEOUT after the down time; with
                    // timeouts of 100 and 500 that is 600 ms. Any earlier message 2 is cleared
                    // first.
                    this.handler.sendEmptyMessageAtTime(2, this.currentDownEvent.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                }
                // Show press is posted on every down, TAP_TIMEOUT after it; both times use the
                // uptime clock of MotionEvent.getDownTime.
                this.handler.sendEmptyMessageAtTime(1, this.currentDownEvent.getDownTime() + TAP_TIMEOUT);
                handled |= this.listener.onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.inLongPress){
                    Log.d(TAG, "gesture move break");
                    break;//长按后忽略滑动
                }
                // Distances are measured from downX/downY, which move to the last scrolled
                // position, so each onScroll gets the distance since the previous one. The
                // distance is positive when the finger moves left or up.
                float scrollX = this.downX - x;
                float scrollY = this.downY - y;
                float scrollXAcc = scrollX;
                float scrollYAcc = scrollY;

                if (this.inDoubleTap) {
                    handled |= this.doubleTapListener.onDoubleTapEvent(ev);
                } else if (this.inTapCandidate) {
                    // Tap-candidate distance is measured from the original down point, with
                    // integer truncation. For example, moving (6, 6) gives 72, which exceeds 64
                    // and starts scrolling but stays under 324, so the tap region is kept.
                    int deltaX = (int)(x - this.currentDownEvent.getX());
                    int deltaY = (int)(y - this.currentDownEvent.getY());
                    int distance = deltaX * deltaX + deltaY * deltaY;
                    if (distance > this.touchSlopSquare)
                    {
                        handled = this.listener.onScroll(this.currentDownEvent, ev, scrollXAcc, scrollYAcc);
                        this.downX = x;
                        this.downY = y;
                        // Leaving the tap-candidate state cancels the pending single-tap
                        // confirmation, show press and long press.
                        this.inTapCandidate = false;
                        this.handler.removeMessages(3);
                        this.handler.removeMessages(1);
                        this.handler.removeMessages(2);
                    }
                    if (distance > this.doubleTapTouchSlopSquare) {
                        this.alwaysInTapRegion = false;
                    }
                }
                else if ((Math.abs(scrollXAcc) >= 1.0F) || (Math.abs(scrollYAcc) >= 1.0F))
                {
                    // After the tap phase, a scroll is reported only once at least 1 pixel has
                    // built up on either axis; smaller moves leave downX/downY in place, so they
                    // add up.
                    handled = this.listener.onScroll(this.currentDownEvent, ev, scrollXAcc, scrollYAcc);
                    this.downX = x;
                    this.downY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.downActive = false;
                // Copied now and kept as previousUpEvent for the next down's double-tap test.
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                if (this.inDoubleTap)
                {
                    handled |= this.doubleTapListener.onDoubleTapEvent(ev);
                }
                else if (this.inLongPress)
                {
                    // After a long press, the lift cancels any pending single-tap confirmation and
                    // produces neither a tap nor a fling.
                    this.handler.removeMessages(3);
                    this.inLongPress = false;
                }
                else if (this.inTapCandidate)
                {
                    handled = this.listener.onSingleTapUp(ev);
                }
                else
                {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second (units of 1000 ms), capped at
                    // maximumFlingVelocity; a fling needs either axis above minimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    float velocityX = velocityTracker.getXVelocity();
                    if ((Math.abs(velocityY) > this.minimumFlingVelocity) || (Math.abs(velocityX) > this.minimumFlingVelocity)) {
                        handled = this.listener.onFling(this.currentDownEvent, ev, velocityX, velocityY);
                    }
                }
                // Called on every lift, whichever branch ran above.
                this.listener.onUp(this.currentDownEvent);
                if (this.previousUpEvent != null) {
                    this.previousUpEvent.recycle();
                }
                this.previousUpEvent = currentUpEvent;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.inDoubleTap = false;

                // Message 3 is left pending, so a lone tap can still be confirmed after the finger
                // lifts.
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
        }
        return handled;
    }
    /**
     * Handles ACTION_CANCEL by dropping all pending messages and the velocity tracker and clearing
     * the double-tap, down and long-press flags.
     */
    private void reset()
    {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.inDoubleTap = false;
        this.downActive = false;
        if (this.inLongPress) {
            this.inLongPress = false;
        }
    }

    /**
     * Two downs form a double tap only when three things hold: the first tap never left its tap
     * region, the second down comes within DOUBLE_TAP_TIMEOUT of the first up, and the downs are
     * closer than the double-tap slop. For example, downs 60 and 70 pixels apart give 8500, under
     * 10000.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
    {
        boolean result = false;
        if (this.alwaysInTapRegion)
        {
            long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
            if (deltaTime <= DOUBLE_TAP_TIMEOUT)
            {
                int deltaX = (int)firstDown.getX() - (int)secondDown.getX();
                int deltaY = (int)firstDown.getY() - (int)secondDown.getY();
                result = deltaX * deltaX + deltaY * deltaY < this.doubleTapSlopSquare;
            }
        }
        return result;
    }

    /**
     * Runs from message 2; clearing message 3 and setting inLongPress keeps the press from also
     * ending as a single tap, scroll or fling.
     */
    private void dispatchLongPress()
    {
        this.handler.removeMessages(3);
        this.inLongPress = true;
        this.listener.onLongPress(this.currentDownEvent);
    }

    /**
     * Read once, at class load, from the platform's static defaults.
     */
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private final Handler handler;
    private final OnGestureListener listener;
    private OnDoubleTapListener doubleTapListener;
    private boolean longpressEnabled;
    private boolean ignoreMultitouch;
    private boolean inLongPress;
    /**
     * True from a down until movement exceeds the touch slop; while it is set, a lift counts as a
     * single tap.
     */
    private boolean inTapCandidate;
    private boolean inDoubleTap;
    /**
     * Stays true only while movement from the down point keeps within the double-tap touch slop;
     * isConsideredDoubleTap reads it at the next down.
     */
    private boolean alwaysInTapRegion;
    private MotionEvent currentDownEvent;
    private MotionEvent previousUpEvent;
    /**
     * True between down and up; message 3 checks it, so no single tap is confirmed while the
     * finger is down.
     */
    private boolean downActive;
    private float downY;
    private float downX;
    private int touchSlopSquare;
    private int doubleTapTouchSlopSquare;
    private int doubleTapSlopSquare;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    private VelocityTracker velocityTracker;
    public static final String TAG = GestureDetector.class.getSimpleName();

}
