/*
 * A view that paints a downscaled, blurred copy of another view (blurredView) under an overlay
 * color. onDraw draws blurredView into the small inputBitmap through inputCanvas, blurs it into
 * blurredBitmap with the RenderScript intrinsic, and paints that bitmap scaled back up at
 * blurredView's offset from this view. The first blur runs on the UI thread. Later blurs go to a
 * single-thread executor whose task calls postInvalidate, so a following onDraw shows the new
 * result. onDraw, blur and the detach teardown all synchronize on the view. Attach recreates the
 * executor and RenderScript, and the next draw rebuilds the allocations.
 */
package com.tmall.mobile.pad.common.images;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tmall.mobile.pad.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurringView extends View {

    /**
     * When true, the draw and scroll listeners are registered on blurredView's tree observer.
     */
    private boolean dynamic = false;

    private int overlayColor;
    private int downsampleFactor;
    private int blurRadius;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;

    private View blurredView;
    private View observerView;
    /**
     * Set when the downsample factor changes, so updateBitmaps rebuilds buffers even if
     * blurredView's size is unchanged.
     */
    private boolean needsResize;
    private Bitmap inputBitmap, blurredBitmap;
    private Canvas inputCanvas;
    private Allocation inputAllocation, outputAllocation;
    private int lastWidth, lastHeight;
    /**
     * Turns true after the first successful blur; until then onDraw blurs synchronously.
     */
    private boolean blurReady = false;
    /**
     * Volatile because the executor thread sets it while the UI thread reads and clears it. The
     * redraw a finished blur requests sees it true and clears it instead of submitting another
     * blur, so blur → invalidate → blur cannot loop.
     */
    volatile boolean blurPosted = false;

    /**
     * A single thread keeps background blurs in order. It is shut down on detach and replaced on
     * attach.
     */
    private ExecutorService blurExecutor = Executors.newSingleThreadExecutor();

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read by index from the R.styleable.BlurringView array. The defaults are
        // dynamic off, overlay 0xaaffffff, factor 4 and radius 10.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BlurringView, defStyleAttr, defStyleRes);
        dynamic = array.getBoolean(2, false);
        overlayColor = array.getColor(3, 0xaaffffff);
        downsampleFactor = array.getInteger(1, 4);
        blurRadius = array.getInteger(0, 10);
        array.recycle();

        // The setters run before initRenderScript. setDynamic does nothing yet because blurredView
        // is null, and setBlurRadius skips the null script; the radius is applied when
        // initRenderScript creates it.
        setDynamic(dynamic);
        setBlurRadius(blurRadius);
        // This throws if the attribute gives 0 or less. The field already holds the value, so
        // needsResize stays false, but the null inputCanvas forces the first build anyway.
        setDownsampleFactor(downsampleFactor);
        setOverlayColor(overlayColor);

        initRenderScript(context);
    }

    public void setDynamic(boolean enable) {
        dynamic = enable;
        setViewListeners(enable);
    }

    /**
     * Acts only on the current blurredView, so the old view must be unregistered before the field
     * is replaced, as setBlurredView does.
     */
    private void setViewListeners(boolean enable) {
        if (blurredView != null) {
            if (enable) {
                blurredView.getViewTreeObserver().addOnDrawListener(drawListener);
                blurredView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            } else {
                blurredView.getViewTreeObserver().removeOnDrawListener(drawListener);
                blurredView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        }
    }

    public void setBlurredView(View blurredView) {
        // The identity check avoids registering listeners twice on the same view.
        if (this.blurredView != blurredView) {
            setViewListeners(false);
            this.blurredView = blurredView;
            setViewListeners(dynamic);
        }
    }

    public void setObserverView(View view) {
        // Unregistering from the previous observer first stops a replaced view from still
        // invalidating this one.
        if (observerView != null) observerView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        observerView = view;
        if (view != null) view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        super.onDraw(canvas);

        // Without RenderScript, without a blurredView, or after a failed bitmap allocation, only
        // the overlay color is drawn.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
                blurredView != null && updateBitmaps()) {

            // Pre-filling wipes the previous frame's pixels before blurredView draws over them.
            if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable)
                inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
            else
                inputBitmap.eraseColor(Color.TRANSPARENT);
            blurredView.draw(inputCanvas);

            // Background blurs are submitted only after the first blur has succeeded, and only
            // when the previous draw was not the one requested by a finished blur.
            if (blurReady && !blurPosted) {
                blurExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        blur();
                        blurPosted = true;
                        postInvalidate();
                    }
                });
            } else {
                blurPosted = false;
            }
            // The very first blur runs synchronously so this frame already has an image. Setting
            // blurPosted makes the requested redraw skip submitting a blur.
            if (!blurReady) {
                blur();
                blurPosted = true;
                postInvalidate();
            }

            canvas.save();
            // getX and getY are relative to the parent, so this offset lines the image up with
            // blurredView when both share a parent.
            canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
            // Scaling back up by downsampleFactor restores full size: with factor 4, a 100x76
            // bitmap covers 400x304.
            canvas.scale(downsampleFactor, downsampleFactor);
            canvas.drawBitmap(blurredBitmap, 0, 0, null);
            canvas.restore();
            canvas.drawColor(overlayColor);
        } else canvas.drawColor(overlayColor);
    }

    private ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
        }
    };
    /**
     * Any scroll in an observed tree invalidates this view, so the blur follows the moving
     * content.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            invalidate();
        }
    };

    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws for other values.
     */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
        if (blurScript != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            blurScript.setRadius(blurRadius);
    }

    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        // Only a real change flags a resize, so repeated calls with the same factor do not
        // reallocate.
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            needsResize = true;
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        // Without RenderScript blurring, fall back to an opaque background
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            setBackgroundColor(0xff000000 | color);
    }

    private void initRenderScript(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(blurRadius);
        }
    }

    /**
     * Rebuilds the canvas and allocations when there is no canvas (first draw or after detach),
     * when the factor changed, or when blurredView's size changed. Returns false only if a bitmap
     * cannot be created, and onDraw then draws just the overlay.
     */
    protected boolean updateBitmaps() {
        int downWidth = blurredView.getWidth();
        int downHeight = blurredView.getHeight();
        if (inputCanvas == null || needsResize || lastWidth != downWidth || lastHeight != downHeight) {
            needsResize = false;
            lastWidth = downWidth;
            lastHeight = downHeight;

            int scaledWidth = downWidth / downsampleFactor;
            int scaledHeight = downHeight / downsampleFactor;

            // Rounds down to a multiple of 4 and adds 4, so the result is always a positive
            // multiple of 4 above the scaled size. For example 250 and 248 both become 252, and a
            // zero-size view still gets 4.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are kept when the rounded size matches, but the canvas and allocations below
            // are always rebuilt.
            if (blurredBitmap == null
                    || blurredBitmap.getWidth() != scaledWidth
                    || blurredBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }
            // A fresh canvas is needed because inputBitmap may be new and the scale must use the
            // current factor.
            inputCanvas = new Canvas(inputBitmap);
            inputCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // Allocations are recreated on every rebuild, which ties them to the RenderScript
                // context made on the latest attach.
                inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            }
        }
        return true;
    }

    /**
     * Holding the view's lock means a background blur cannot run while onDraw swaps buffers or
     * detach destroys RenderScript.
     */
    protected synchronized void blur() {
        // inputCanvas is null after a detach until the next draw rebuilds the allocations.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && inputCanvas != null) {
            inputAllocation.copyFrom(inputBitmap);

            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);

            outputAllocation.copyTo(blurredBitmap);
            // If the guard fails, blurReady stays unchanged, so before the first success onDraw
            // stays on the synchronous path.
            blurReady = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setViewListeners(dynamic);
        if (observerView != null) {
            // Removing before adding keeps the listener from being registered twice on the same
            // observer.
            observerView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            observerView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        // A shut-down executor rejects new tasks, so a reattached view needs a fresh one.
        if (blurExecutor.isShutdown()) blurExecutor = Executors.newSingleThreadExecutor();
        if (renderScript == null) initRenderScript(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setViewListeners(false);
        if (observerView != null) observerView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Queued blurs still run after shutdown. The synchronized block below waits for one in
        // progress, and any later one finds inputCanvas null and skips.
        blurExecutor.shutdown();
        synchronized (this) {
            if (renderScript != null) {
                renderScript.destroy();
                renderScript = null;
                // Allocations belong to the destroyed context; rebuild them on next draw
                inputCanvas = null;
            }
        }
    }
}
