package com.tmall.mobile.pad.ui.wangxin.utils.multouchscale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

/**
 * Detects scaling transformation gestures using the supplied
 * {@link MotionEvent}s. The {@link OnScaleGestureListener} callback will
 * notify users when a particular gesture event has occurred.
 * <p/>
 * Gesture detector for 2 fingers scale.
 */
public class ScaleGestureDetector {
    /**
     * Detects a two-pointer pinch. It reports a step-wise scale factor and the midpoint between
     * the pointers, and holds off onScaleBegin while either pointer is within the edge slop of the
     * screen border.
     */
    public static final String TAG = ScaleGestureDetector.class.getSimpleName();
    private final Context context;
    private final OnScaleGestureListener listener;

    /**
     * Set only from the return value of onScaleBegin. While false, moves are used only to decide
     * whether a deferred begin can fire.
     */
    private boolean gestureInProgress;

    private MotionEvent previousEvent;   // The event the current scale step is measured from.
    private MotionEvent currentEvent;    // The event currently being processed.

    private float middleX;
    private float middleY;

    private float prevFingerDiffX;
    private float prevFingerDiffY;

    private float currFingerDiffX;
    private float currFingerDiffY;

    /**
     * These three are -1 after each setContext, which means "not computed yet". The getters fill
     * them in lazily for the current event.
     */
    private float currLen;
    private float prevLen;
    private float scaleFactor;

    private float currPressure;
    private float prevPressure;

    private long timeDelta;

    /**
     * Edge slop in pixels, already scaled for the display density by ViewConfiguration.
     */
    private final float edgeSlop;
    /**
     * Screen size minus edge slop, recomputed at every ACTION_POINTER_DOWN. For example, a width
     * of 1280 with a slop of 24 gives 1256.
     */
    private float rightSlopEdge;
    private float bottomSlopEdge;
    /**
     * True while a two-pointer gesture has started with a pointer inside the edge band and
     * onScaleBegin has not been sent yet.
     */
    private boolean sloppyGesture;

    /**
     * The listener for receiving notifications when gestures occur.
     * If you want to listen for all the different gestures then implement
     * this interface. If you only want to listen for a subset it might
     * be easier to extend {@link SimpleOnScaleGestureListener}.
     * <p/>
     * An application will receive events in the following order:
     * <ul>
     * <li>One {@link OnScaleGestureListener#onScaleBegin(ScaleGestureDetector)}
     * <li>Zero or more {@link OnScaleGestureListener#onScale(ScaleGestureDetector, float, float)}
     * <li>One {@link OnScaleGestureListener#onScaleEnd(ScaleGestureDetector)}
     * </ul>
     */
    public interface OnScaleGestureListener {
        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @param x        X coordinate of the point between the two pointers.
         * @param y        Y coordinate of the point between the two pointers.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        public boolean onScale(ScaleGestureDetector detector, float x, float y);


        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector);


        /**
         * Responds to the end of a scale gesture. Reported by the pointer
         * motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        public void onScaleEnd(ScaleGestureDetector detector);
    }

    /**
     * A convenience class to extend when you only want to listen for a subset
     * of scaling-related events. This implements all methods in
     * {@link OnScaleGestureListener} but does nothing.
     * {@link OnScaleGestureListener#onScale(ScaleGestureDetector, float, float)}
     * returns {@code false} and
     * {@link OnScaleGestureListener#onScaleBegin(ScaleGestureDetector)} returns
     * {@code true}.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector, float x, float y) {
            return false;
        }


        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }


        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Intentionally empty
        }
    }

    /**
     * Creates a ScaleGestureDetector with the supplied listener.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     */
    public ScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        edgeSlop = vc.getScaledEdgeSlop();
    }

    /**
     * Accepts MotionEvents and dispatches events to a {@link OnScaleGestureListener} when appropriate.
     * <p/>
     * <p>Applications should pass a complete and consistent event stream to this method.
     * A complete and consistent event stream involves all MotionEvents from the initial ACTION_DOWN
     * to the final ACTION_UP or ACTION_CANCEL.</p>
     *
     * @param event The event to process
     * @return true if the event was processed and the detector wants to receive the
     * rest of the MotionEvents in this event stream.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (!gestureInProgress) {

            // Masking drops the pointer index bits, so a second or later pointer going down or up
            // matches the POINTER cases.
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_MOVE: {
                    // A gesture started near the screen edges begins once both pointers are inside.
                    if (sloppyGesture) {
                        final float edge = edgeSlop;
                        final float rightEdge = rightSlopEdge;
                        final float bottomEdge = bottomSlopEdge;
                        // Raw screen coordinates are used because the slop edges are measured
                        // against the display, not the view.
                        final float x0 = event.getRawX();
                        final float y0 = event.getRawY();
                        final float x1 = getRawX(event, 1);
                        final float y1 = getRawY(event, 1);

                        boolean outOfBounds = x0 < edge || y0 < edge || x0 > rightEdge || y0 > bottomEdge;
                        boolean outOfBounds2 = x1 < edge || y1 < edge || x1 > rightEdge || y1 > bottomEdge;
                        if (outOfBounds || outOfBounds2) {
                            break;
                        }
                        sloppyGesture = false;
                        // If the listener refuses, sloppyGesture is already cleared, so later
                        // moves will not retry. Only the next ACTION_POINTER_DOWN starts a new
                        // attempt.
                        gestureInProgress = listener.onScaleBegin(this);
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Recomputed for each gesture, so a display size change between gestures is
                    // used.
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    rightSlopEdge = displayMetrics.widthPixels - edgeSlop;
                    bottomSlopEdge = displayMetrics.heightPixels - edgeSlop;
                    // Start a two finger gesture sequence.
                    reset();
                    // Must follow reset(), which would recycle it, and come before setContext(),
                    // which reads it. Previous and current are then the same event, so the first
                    // scale factor is 1.
                    previousEvent = MotionEvent.obtain(event);
                    timeDelta = 0;
                    setContext(event);

                    final float edge = edgeSlop;
                    final float rightEdge = rightSlopEdge;
                    final float bottomEdge = bottomSlopEdge;
                    final float x0 = event.getRawX();
                    final float y0 = event.getRawY();
                    final float x1 = getRawX(event, 1);
                    final float y1 = getRawY(event, 1);

                    boolean outOfBounds = x0 < edge || y0 < edge || x0 > rightEdge || y0 > bottomEdge;
                    boolean outOfBounds2 = x1 < edge || y1 < edge || x1 > rightEdge || y1 > bottomEdge;
                    if (outOfBounds && outOfBounds2) {
                        // Don't issue the scale begin event while a pointer is near the edges.
                        sloppyGesture = true;
                    } else if (outOfBounds) {
                        sloppyGesture = true;
                    } else if (outOfBounds2) {
                        sloppyGesture = true;
                    } else {
                        sloppyGesture = false;
                        // The listener may veto the gesture. In that case this pinch is ignored
                        // until a pointer goes down again.
                        gestureInProgress = listener.onScaleBegin(this);
                    }
                }
                break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (sloppyGesture) {
                        reset();
                    }
                    break;
            }
        } else {
            // Two finger gesture in progress.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                    setContext(event);

                    // Midpoint in view coordinates. For example, pointers at (100,200) and
                    // (300,400) give (200,300).
                    middleX = (getX(event, 0) + getX(event, 1)) / 2.0f;
                    middleY = (getY(event, 0) + getY(event, 1)) / 2.0f;

                    // Only accept the event if our relative pressure is within
                    // a certain limit. This can help filter shaky data as a
                    // finger is lifted.
                    if (currPressure / prevPressure > 0.67f) {
                        // When the pressure test fails, onScale is skipped and previousEvent is
                        // kept. The next step is then measured from the older event.
                        final boolean updatePrevious =
                                listener.onScale(this, middleX, middleY);

                        // previousEvent advances only when the listener handles the step.
                        // Otherwise spans and timeDelta keep accumulating from the last accepted
                        // event. For example, two unhandled steps of 1.1 each are reported next as
                        // 1.21.
                        if (updatePrevious) {
                            // The detector owns its obtained copies, so the old one is recycled
                            // before being replaced.
                            previousEvent.recycle();
                            previousEvent = MotionEvent.obtain(event);
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    setContext(event);
                    if (!sloppyGesture) {
                        listener.onScaleEnd(this);
                    }
                    // Any pointer lifting ends the gesture. reset() clears gestureInProgress so
                    // the next ACTION_POINTER_DOWN starts fresh.
                    reset();
                }
                break;

                case MotionEvent.ACTION_CANCEL: {
                    // setContext is not called on cancel, so the getters still describe the last
                    // move.
                    if (!sloppyGesture) {
                        listener.onScaleEnd(this);
                    }
                    reset();
                }
                break;
            }
        }
        // Always true, so the caller keeps delivering the rest of the stream.
        return true;
    }

    /**
     * Adds the view-to-screen offset of pointer 0 to the view X of the given pointer. For example,
     * raw 500 with view 100 gives an offset of 400, so a pointer at view 250 maps to 650.
     */
    private static float getRawX(MotionEvent event, int index) {
        return event.getRawX() - event.getX() + getX(event, index);
    }

    private static float getRawY(MotionEvent event, int index) {
        return event.getRawY() - event.getY() + getY(event, index);
    }

    /**
     * Copies the event as currentEvent and derives the finger vectors, timeDelta and pressures
     * against previousEvent. previousEvent must be non-null here.
     */
    private void setContext(MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        currLen = -1;
        prevLen = -1;
        scaleFactor = -1;

        final MotionEvent last = previousEvent;

        final float px0 = getX(last, 0);
        final float py0 = getY(last, 0);
        final float px1 = getX(last, 1);
        final float py1 = getY(last, 1);
        final float cx0 = getX(event, 0);
        final float cy0 = getY(event, 0);
        final float cx1 = getX(event, 1);
        final float cy1 = getY(event, 1);

        // Vector from pointer 0 to pointer 1. The spans are its lengths.
        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;

        prevFingerDiffX = pvx;
        prevFingerDiffY = pvy;
        currFingerDiffX = cvx;
        currFingerDiffY = cvy;

        // Measured from the last accepted event, which is not necessarily the event just before
        // this one.
        timeDelta = event.getEventTime() - last.getEventTime();

        // Total pressure of both pointers. This feeds the ratio filter in ACTION_MOVE.
        currPressure = getPressure(event, 0) + getPressure(event, 1);
        prevPressure = getPressure(last, 0) + getPressure(last, 1);
    }

    /**
     * Frees both held events and returns to the idle, non-sloppy state.
     */
    private void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        sloppyGesture = false;
        gestureInProgress = false;
    }

    /**
     * Return whether a scale gesture is currently in progress.
     *
     * @return {@code true} if a scale gesture is currently in progress.
     */
    public boolean isInProgress() {
        return gestureInProgress;
    }

    /**
     * Get the X coordinate of the current gesture's focal point.
     * If a gesture is in progress, the focal point is between
     * each of the pointers forming the gesture.
     * <p/>
     * If {@link ScaleGestureDetector#isInProgress()} would return false, the result of this
     * function is undefined.
     *
     * @return X coordinate of the focal point in pixels.
     */
    public float getMiddleX() {
        return middleX;
    }

    /**
     * Get the Y coordinate of the current gesture's focal point.
     * If a gesture is in progress, the focal point is between
     * each of the pointers forming the gesture.
     * <p/>
     * If {@link ScaleGestureDetector#isInProgress()} would return false, the result of this
     * function is undefined.
     *
     * @return Y coordinate of the focal point in pixels.
     */
    public float getMiddleY() {
        return middleY;
    }

    /**
     * Return the distance between the two pointers forming the
     * gesture in progress.
     *
     * @return Distance between pointers in pixels.
     */
    public float getCurrentSpan() {
        // For example, a finger vector of (30,40) gives a span of 50.
        if (currLen == -1) {
            final float cvx = currFingerDiffX;
            final float cvy = currFingerDiffY;
            currLen = FloatMath.sqrt(cvx * cvx + cvy * cvy);
        }
        return currLen;
    }

    /**
     * Return the previous distance between the two pointers forming the
     * gesture in progress.
     *
     * @return Previous distance between pointers in pixels.
     */
    public float getPreviousSpan() {
        if (prevLen == -1) {
            final float pvx = prevFingerDiffX;
            final float pvy = prevFingerDiffY;
            prevLen = FloatMath.sqrt(pvx * pvx + pvy * pvy);
        }
        return prevLen;
    }

    /**
     * Return the scaling factor from the previous scale event to the current
     * event. This value is defined as
     * ({@link #getCurrentSpan()} / {@link #getPreviousSpan()}).
     *
     * @return The current scaling factor.
     */
    public float getScaleFactor() {
        if (scaleFactor == -1) {
            // For example, a previous span of 100 and a current span of 150 give 1.5.
            scaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return scaleFactor;
    }

    /**
     * Return the time difference in milliseconds between the previous
     * accepted scaling event and the current scaling event.
     *
     * @return Time difference since the last scaling event in milliseconds.
     */
    public long getTimeDelta() {
        return timeDelta;
    }

    /**
     * Return the event time of the current event being processed.
     *
     * @return Current event time in milliseconds.
     */
    public long getEventTime() {
        // Valid only while currentEvent is held. reset() sets it to null.
        return currentEvent.getEventTime();
    }

    // Looked up by reflection so that older platforms fall back to the single pointer values.
    public static float getX(MotionEvent event, int pointerIndex) {
        // If the lookup or the call throws, pointer 0's X is returned whatever index was asked
        // for.
        Float x = 0f;
        try {
            Method m = event.getClass().getMethod("getX", int.class);
            if (m != null){
                x = (Float) m.invoke(event, pointerIndex);
            }
        } catch (Exception e) {
            x = event.getX();
        }
        return x;
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        Float y = 0f;
        try {
            Method m = event.getClass().getMethod("getY", int.class);
            if (m != null){
                y = (Float) m.invoke(event, pointerIndex);
            }
        } catch (Exception e) {
            y = event.getY();
        }
        return y;
    }


    /**
     * Same reflective lookup as getX. On failure it falls back to pointer 0's pressure.
     */
    public float getPressure(MotionEvent event, int pointerIndex) {
        Float p = 0f;
        try {
            Method m = event.getClass().getMethod("getPressure", int.class);
            if (m != null){
                p = (Float) m.invoke(event, pointerIndex);
            }
        } catch (Exception e) {
            p = event.getPressure();
        }
        return p;
    }
}
