/*
 * Produces blurred bitmaps, either of a view or of another bitmap. The private constructor is
 * reached through newInstance. It records the size, radius and downsample factor, and on API
 * levels above JELLY_BEAN it creates the RenderScript intrinsic blur. It then builds a downscaled
 * bitmap and canvas through ensureBuffers. Both blur methods draw into that small canvas, push it
 * through the input and output allocations, and copy out the result. When buffers or RenderScript
 * are missing, they fall back to filling pixels with 0xccffffff. The buffers live in the instance
 * and are reused across calls.
 */
package com.tmall.mobile.pad.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.util.Arrays;

public class Blur {

    private int downsampleFactor = 4;
    private int radius = 10;

    private int width;
    private int height;
    private Bitmap bitmap;
    private Canvas canvas;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private Blur(Context context, int width, int height, int radius, int downsampleFactor) {
        this.width = width;
        this.height = height;
        this.downsampleFactor = downsampleFactor;
        // A radius of 1 or less keeps the default of 10, so passing 0 still blurs with radius 10.
        if (radius > 1) this.radius = radius;

        // At or below JELLY_BEAN, renderScript and blurScript stay null, so every later
        // RenderScript step repeats this same version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(this.radius);

        }
        ensureBuffers();
    }

    public static Blur newInstance(Context context, int width, int height) {
        return newInstance(context, width, height, 10, 4);
    }

    public static Blur newInstance(Context context, int width, int height, int radius, int downsampleFactor) {
        return new Blur(context, width, height, radius, downsampleFactor);
    }

    private boolean ensureBuffers() {
        if (canvas == null || canvas.getWidth() != width || canvas.getHeight() != height) {
            // Downscale for performance
            bitmap = Bitmap.createBitmap(width / downsampleFactor,
                    height / downsampleFactor, Bitmap.Config.ARGB_8888);
            if (bitmap == null) return false;

            canvas = new Canvas(bitmap);
            // Scaling by 1/downsampleFactor lets callers draw at full size: a 400x300 view with
            // factor 4 lands in a 100x75 bitmap.
            canvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

            // Renderscript approach
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                inputAllocation = Allocation.createFromBitmap(renderScript, bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                // The output allocation reuses the input's type, so both share the downscaled
                // bitmap's dimensions and element.
                outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            }
        }

        return true;
    }

    public Bitmap blur(View view) {

        // Output has the downscaled size, so the result is smaller than the view by
        // downsampleFactor in each dimension. This relies on the constructor having already
        // created bitmap.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        if (view != null && ensureBuffers()) {
            // Drawing goes through the scaled canvas, which shrinks the view into bitmap.
            view.draw(canvas);

            // Renderscript approach
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                inputAllocation.copyFrom(bitmap);
                blurScript.setInput(inputAllocation);
                blurScript.forEach(outputAllocation);
                // copyTo writes the blurred pixels into the fresh output, leaving the shared
                // bitmap holding the last unblurred input.
                outputAllocation.copyTo(output);
                return output;
            }
        }

        // Fallback: fill with translucent white
        int[] pixles = new int[output.getWidth() * output.getHeight()];
        Arrays.fill(pixles, 0xccffffff);
        output.setPixels(pixles, 0, output.getWidth(), 0, 0, output.getWidth(), output.getHeight());

        return output;
    }

    public Bitmap blur(Bitmap source, boolean replace) {

        // If buffers cannot be built, the source itself is filled and returned, whatever replace
        // says.
        if (!ensureBuffers()) {
            int[] pixles = new int[source.getWidth() * source.getHeight()];
            Arrays.fill(pixles, 0xccffffff);
            source.setPixels(pixles, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            return  source;
        }

        // With replace true the caller's bitmap becomes the result; otherwise a mutable copy does.
        Bitmap output = replace ? source : source.copy(source.getConfig(), true);

        // Only the width is compared. A differing width rescales output to the buffer size, which
        // yields a new bitmap even when replace is true.
        if (output.getWidth() != bitmap.getWidth()) {
            output = Bitmap.createScaledBitmap(output, bitmap.getWidth(), bitmap.getHeight(), false);
        }

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // The source is drawn into the scaled canvas, so the blur input is always bitmap, not
        // output.
        canvas.drawBitmap(source, 0, 0, paint);

        // Renderscript approach
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            inputAllocation.copyFrom(bitmap);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(output);
        } else {

            // At or below JELLY_BEAN the source is filled and returned, so any copy made above is
            // dropped.
            int[] pixles = new int[source.getWidth() * source.getHeight()];
            Arrays.fill(pixles, 0xccffffff);
            source.setPixels(pixles, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            output = source;
        }

        return output;
    }
}
