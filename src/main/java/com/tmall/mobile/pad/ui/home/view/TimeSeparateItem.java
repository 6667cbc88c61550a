/*
 * Draws a two-character time value as two rounded bubbles side by side, with one character centred
 * in each. The size comes from updateSize, which measures "00" plus padding and is rerun whenever
 * the text size or padding changes. init creates the bubble paint by copying textPaint, sets its
 * fill colour and loads the corner radii, so it has to run before draw or setColor can reach the
 * bubbles.
 */
package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.tmall.mobile.pad.R;

public class TimeSeparateItem extends ChronometerItem<TimeSeparateItem> {
    protected int cornerRadiusX = 4;
    protected int cornerRadiusY = 4;
    private Paint bubblePaint;

    public TimeSeparateItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        bubblePaint = new Paint(textPaint);
        bubblePaint.setColor(this.bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        cornerRadiusX = context.getResources().getDimensionPixelSize(R.dimen.time_radio);
        cornerRadiusY = context.getResources().getDimensionPixelSize(R.dimen.time_radio);
        updateSize();
    }

    @Override
    public TimeSeparateItem setContent(String timeStr) {
        this.content = timeStr;
        return this;
    }

    // Each of the two characters is drawn on its own rounded bubble.
    @Override
    public void draw(Canvas canvas) {
        // Content must hold at least two characters because both charAt(0) and charAt(1) are read;
        // a null or empty string draws nothing.
        if (!TextUtils.isEmpty(content)) {
            RectF rectF = new RectF(bounds);

            float bubbleWidth = (bounds.right - bounds.left) / 2.0F;

            float textX;
            // This baseline centres the text vertically. With bounds from 0 to 40 and textBounds
            // from -20 to 0, textY = 20 - 10 + 20 = 30, so the glyphs span 10 to 30.
            float textY = bounds.top + (bounds.bottom - bounds.top) / 2.0F - (textBounds.bottom - textBounds.top) / 2.0F - textBounds.top;

            rectF.set(bounds.left, bounds.top, bounds.left + bubbleWidth, bounds.bottom);
            textX = bounds.left + bubbleWidth / 2.0F;
            canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusY, bubblePaint);
            canvas.drawText(String.valueOf(content.charAt(0)), textX, textY, textPaint);

            rectF = new RectF(bounds);
            // The right bubble starts 2 px past the midpoint, which leaves a gap between the two
            // bubbles.
            rectF.set(bounds.left + bubbleWidth + 2.0F, bounds.top, bounds.right, bounds.bottom);
            canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusY, bubblePaint);
            textX = bounds.right - width / 2.0F + ( textPaint.measureText("0") + textPaddingH) / 2.0F;
            canvas.drawText(String.valueOf(content.charAt(1)), textX, textY, textPaint);
        }
    }

    @Override
    public void setColor(int textColor, int bubbleColor) {
        super.setColor(textColor, bubbleColor);
        // bubblePaint stays null until init has created it.
        if (bubblePaint != null) {
            bubblePaint.setColor(bubbleColor);
        }
    }

    @Override
    public void setTextSize(int textSize) {
        super.setTextSize(textSize);
        updateSize();
    }

    @Override
    public void setTextPadding(int hPadding, int vPadding) {
        super.setTextPadding(hPadding, vPadding);
        updateSize();
    }

    private void updateSize() {
        // Sized on "00" rather than on the current content, so the box keeps one size as the
        // digits change.
        width = textPaint.measureText("00") + textPaddingH * 2;
        height = textBounds.bottom - textBounds.top + textPaddingV * 2;
    }
}
