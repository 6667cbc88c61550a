/*
 * Counts down to a target timestamp and draws the remaining hours, minutes, seconds and optional
 * sub-second digits on a TextureView, with colon items between the groups. startTiming starts a
 * background thread whose loop runs once a second: drawFrame paints into an offscreen bitmap, and
 * that bitmap is then posted to the surface. The bitmap is created when the surface becomes
 * available. onMeasure lines the items up left to right and sizes the view to fit them. When time
 * runs out or no target is set, the complete listener fires and the loop stops. Crossing local
 * midnight fires the day-change listener, and the drawing loop and destroy both lock on the view
 * itself.
 */
package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.tmall.mobile.pad.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 计时器
 */
public class ChronometerView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {
    /**
     * Offscreen bitmap sized to the view when the surface becomes available; drawFrame paints into
     * it through the canvas field, and each frame is copied from it.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private TimeSeparateItem hourItem;
    private DotItem hourDot;
    private TimeSeparateItem minuteItem;
    private DotItem minuteDot;
    private TimeSeparateItem secondItem;
    private DotItem secondDot;
    private TimeSeparateItem subSecondItem;

    /**
     * run keeps looping only while the current thread is this one, so assigning a new thread makes
     * an older loop exit even after running is set back to true.
     */
    volatile Thread timingThread;
    /**
     * Written by the UI thread and by the loop thread (on completion or interrupt); volatile so
     * the loop sees stopTiming promptly.
     */
    volatile boolean running = true;
    private OnCompleteListener completeListener;
    private OnTimeChangeListener timeChangeListener;

    private int bgColor;

    // 毫秒位的除数，1s = 1000ms
    private int subSecondDivisor;
    // 是否显示毫秒
    private boolean subSecondEnabled = false;
    private int subSecondDigits = 1;

    /**
     * Target time in milliseconds on the TimeStampManager clock; zero or negative counts as unset
     * and completes the countdown on the first frame.
     */
    private long futureTime;
    /**
     * Next local midnight, compared on every counting frame to detect a day change.
     */
    private long nextDayMillis = getNextDayMills();

    public ChronometerView(Context context) {
        this(context, null);
    }

    public ChronometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // In the layout editor no items are created, so the setters and onMeasure rely on running
        // outside edit mode.
        if (isInEditMode()) {
            return;
        }
        setSurfaceTextureListener(this);
        hourItem = new TimeSeparateItem(context);
        minuteItem = new TimeSeparateItem(context);
        secondItem = new TimeSeparateItem(context);
        subSecondItem = new TimeSeparateItem(context);
        hourDot = new DotItem(context);
        minuteDot = new DotItem(context);
        secondDot = new DotItem(context);

        // Must follow item creation because these setters forward to every item.
        setBgColor(Color.parseColor("#ffffff"));
        setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#333333"));
        setTextSize(context.getResources().getDimensionPixelSize(R.dimen.time_text_size));

        // 1000 is divided by 10 once per digit: 1 digit gives 100, 2 digits give 10.
        if (subSecondEnabled) {
            subSecondDivisor = 1000;
            for (int i = 0; i < subSecondDigits; i++) {
                subSecondDivisor /= 10;
            }
        }
    }

    //****** 修改外观 ******//
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // A TextureView takes no background drawable (it throws from API 24 on); each frame paints
        // bgColor, and a see-through colour keeps the view non-opaque.
        setOpaque(this.bgColor != 0 && Color.alpha(this.bgColor) == 0xff);
    }

    public void setTextColor(int hollowColor, int hollowBorderColor) {
        hourItem.setColor(hollowColor, hollowBorderColor);
        minuteItem.setColor(hollowColor, hollowBorderColor);
        secondItem.setColor(hollowColor, hollowBorderColor);
        subSecondItem.setColor(hollowColor, hollowBorderColor);
        hourDot.setColor(hollowColor, hollowBorderColor);
        minuteDot.setColor(hollowColor, hollowBorderColor);
        secondDot.setColor(hollowColor, hollowBorderColor);
    }

    public void setTextSize(int textSize) {
        hourItem.setTextSize(textSize);
        minuteItem.setTextSize(textSize);
        secondItem.setTextSize(textSize);
        subSecondItem.setTextSize(textSize);
        hourDot.setTextSize(textSize);
        minuteDot.setTextSize(textSize);
        secondDot.setTextSize(textSize);
    }

    public void setTextPadding(int bothPadding, int hollowBorderSize) {
        hourItem.setTextPadding(bothPadding, hollowBorderSize);
        minuteItem.setTextPadding(bothPadding, hollowBorderSize);
        secondItem.setTextPadding(bothPadding, hollowBorderSize);
        subSecondItem.setTextPadding(bothPadding, hollowBorderSize);
    }

    public void setDotPadding(int bothPadding, int hollowBorderSize) {
        hourDot.setTextPadding(bothPadding, hollowBorderSize);
        minuteDot.setTextPadding(bothPadding, hollowBorderSize);
        secondDot.setTextPadding(bothPadding, hollowBorderSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each item is placed at the right edge of the previous item's bounds, so these calls must
        // keep this order.
        hourItem.setLeft(getPaddingLeft());
        hourItem.setTop(getPaddingTop());

        hourDot.setLeft(hourItem.bounds.right);
        // Centres the dot on the hour item, e.g. hour top 10 and height 60 with dot height 40
        // gives 10 + 30 - 20 = 20.
        hourDot.setTop(hourItem.bounds.top + hourItem.bounds.height() / 2.0F - hourDot.height / 2.0F);

        minuteItem.setLeft(hourDot.bounds.right);
        minuteItem.setTop(hourItem.bounds.top);

        minuteDot.setLeft(minuteItem.bounds.right);
        minuteDot.setTop(hourDot.bounds.top);

        secondItem.setLeft(minuteDot.bounds.right);
        secondItem.setTop(hourItem.bounds.top);

        if (subSecondEnabled) {
            secondDot.setLeft(secondItem.bounds.right);
            secondDot.setTop(hourDot.bounds.top);
            subSecondItem.setLeft(secondDot.bounds.right);
            subSecondItem.setTop(hourItem.bounds.top);
        }

        // hourItem starts at paddingLeft, so with padding 8 on each side and a last right edge of
        // 208 the width is 208 - 8 + 8 + 8 = 216.
        float width = (subSecondEnabled ? subSecondItem.bounds.right : secondItem.bounds.right)
                - hourItem.bounds.left + getPaddingLeft() + getPaddingRight();
        float height = hourItem.height + getPaddingTop() + getPaddingBottom();
        // The incoming measure specs are ignored; the size always comes from the laid-out items.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    public void enableSubSecond(boolean enable) {
        enableSubSecond(enable, 1);
    }

    /**
     * 设置是否显示毫秒
     *
     * @param enable        是否显示毫秒，默认不显示
     * @param subSecondSize 显示毫秒位数，默认是1，最多2
     */
    public void enableSubSecond(boolean enable, int subSecondSize) {
        // onMeasure reads this flag, so a change appears in the layout only after the next measure
        // pass.
        subSecondEnabled = enable;
        this.subSecondDigits = subSecondSize;
        if (subSecondDigits < 1) {
            subSecondDigits = 1;
        } else if (subSecondDigits > 2) {
            subSecondDigits = 2;
        }

        if (subSecondEnabled) {
            // A size of 5 clamps to 2 and gives divisor 10, so 345 ms left shows as "34".
            subSecondDivisor = 1000;
            for (int i = 0; i < subSecondDigits; i++) {
                subSecondDivisor /= 10;
            }
        }
    }

    public ChronometerView setFutureTime(long futureTime) {
        this.futureTime = futureTime;
        return this;
    }

    /**
     * The flag is cleared first; releasing under the view lock waits for any frame the loop is
     * drawing.
     */
    public void destroy() {
        if (running) {
            stopTiming();
        }

        synchronized (this) {
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) {
                texture.release();
            }
        }
    }

    public void startTiming() {
        // Posting to the UI thread serialises restarts; after stopTiming the old thread sees it is
        // no longer timingThread and exits.
        post(new Runnable() {
            @Override
            public void run() {
                stopTiming();
                timingThread = new Thread(ChronometerView.this);
                timingThread.setName("timingThread");
                running = true;
                timingThread.start();
            }
        });
    }

    public void stopTiming() {
        running = false;
    }

    // 距离结束剩余时间，未设置时返回 -1
    private long getRemainingTime() {
        if (futureTime <= 0) {
            return -1;
        } else {
            long nowTimeMillis = TimeStampManager.instance().getCurrentTimeStamp();
            return futureTime - nowTimeMillis;
        }
    }

    @Override
    public void run() {
        while (running && Thread.currentThread() == timingThread) {
            try {
                synchronized (this) {
                    // lockCanvas returns null when the surface can't be drawn, and that frame is
                    // skipped.
                    Canvas cav = lockCanvas(null);
                    if (cav != null) {
                        drawFrame(cav);
                        unlockCanvasAndPost(cav);
                    }

                    Canvas savedCanvas = lockCanvas(null);
                    if (savedCanvas != null) {
                        savedCanvas.drawBitmap(bitmap, 0, 0, null);
                        unlockCanvasAndPost(savedCanvas);
                    }
                }
            } catch (IllegalArgumentException e) {
                destroy();
                break;
            } catch (IllegalStateException e) {
                destroy();
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // One tick per second, so shown sub-second digits also change only once a second.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                running = false;
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        long remainingTime = getRemainingTime();

        String hour = "", minute = "", second = "", subSecond = "";
        // Example: 3,723,456 ms left gives hours 1, minutes 2, seconds 3 and a 456 ms remainder,
        // shown as "4" with one digit or "45" with two.
        if (remainingTime > 0) {
            // Hours are not reduced modulo 24, so more than 99 hours prints three digits.
            long hours = remainingTime / (60 * 60 * 1000);
            long minutes = (remainingTime - hours * 60 * 60 * 1000) / (60 * 1000);
            long seconds = (remainingTime - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;

            hour = String.format(Locale.getDefault(), "%02d", hours);
            minute = String.format(Locale.getDefault(), "%02d", minutes);
            second = String.format(Locale.getDefault(), "%02d", seconds);

            if (subSecondEnabled) {
                long subSecondValue = remainingTime - hours * 60 * 60 * 1000 - minutes * 60 * 1000 - seconds * 1000;
                subSecondValue = subSecondValue / subSecondDivisor;
                subSecond = String.format(Locale.getDefault(), "%0" + subSecondDigits + "d", subSecondValue);
            }

            // The day change is checked only while time remains.
            if (getNow() > nextDayMillis) {
                Log.w("ChronometerView", "getNow:" + getNow() + " , nextDayMills:" + nextDayMillis);
                nextDayMillis = getNextDayMills();
                Log.w("ChronometerView", "after setNextDayMills, getNow:" + getNow() + " , nextDayMills:" + nextDayMillis);
                if (timeChangeListener != null) {
                    timeChangeListener.onDayChanged();
                }
            }
        } else {
            // Runs on the timing thread, also when no target is set; this last frame still draws
            // with empty strings.
            if (completeListener != null) {
                completeListener.onComplete();
            }

            this.running = false;
        }

        // Digits go to the offscreen bitmap through the field, then the bitmap is copied onto the
        // surface canvas passed in.
        this.canvas.drawColor(bgColor);

        hourItem.setContent(hour).draw(this.canvas);
        hourDot.draw(this.canvas);
        minuteItem.setContent(minute).draw(this.canvas);
        minuteDot.draw(this.canvas);
        secondItem.setContent(second).draw(this.canvas);
        if (subSecondEnabled) {
            secondDot.draw(this.canvas);
            subSecondItem.setContent(subSecond).draw(this.canvas);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Uses the view's current size, not the callback arguments; the size-change callback does
        // nothing, so the bitmap keeps this size.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the loop and releases the texture under the view lock.
        destroy();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    // 获取当前时刻
    public long getNow() {
        return TimeStampManager.instance().getCurrentTimeStamp();
    }

    // 获取第二日0点的毫秒数
    public long getNextDayMills() {
        // Takes the current day's local midnight on the TimeStampManager clock and adds a day,
        // e.g. any time on one day gives 00:00 of the next.
        Calendar calendar = Calendar.getInstance();
        long ts = TimeStampManager.instance().getCurrentTimeStamp();
        calendar.setTimeInMillis(ts);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayZeroMillis = calendar.getTimeInMillis();

        // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
        return todayZeroMillis + 24 * 60 * 60 * 1000;
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        timeChangeListener = listener;
    }

    public interface OnTimeChangeListener {
        void onDayChanged();
    }
}
