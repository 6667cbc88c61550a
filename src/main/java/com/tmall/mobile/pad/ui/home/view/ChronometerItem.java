package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One piece of the countdown that ChronometerView draws: its text, paint and size, and its
 * bounds, placed by setLeft/setTop from the pieces before it. Subclasses set their content and
 * size in init, which the constructor calls.
 */
public abstract class ChronometerItem<T extends ChronometerItem<T>> {
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint.FontMetrics fontMetrics;
    protected final Rect textBounds = new Rect();
    protected final RectF bounds = new RectF();
    protected String content;
    protected int color;
    protected int bubbleColor;
    protected float width;
    protected float height;
    protected float horizontalPadding;
    protected float verticalPadding;
    protected int textPaddingH;
    protected int textPaddingV;

    public ChronometerItem(Context context) {
        // characters are drawn centred on the x given to drawText
        textPaint.setTextAlign(Paint.Align.CENTER);
        measureText();
        init(context);
    }

    protected abstract void init(Context context);

    public abstract T setContent(String content);

    public void setColor(int textColor, int secondColor) {
        this.color = textColor;
        this.bubbleColor = secondColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        measureText();
    }

    public void setTextPadding(int horizontal, int vertical) {
        this.textPaddingH = horizontal;
        this.textPaddingV = vertical;
    }

    public void setLeft(float left) {
        bounds.left = left;
        bounds.right = left + width;
    }

    public void setTop(float top) {
        bounds.top = top;
        bounds.bottom = top + height;
    }

    /** Draws the content centred in the bounds, inside the padding. */
    public void draw(Canvas canvas) {
        if (content != null) {
            canvas.drawText(content, bounds.centerX(), bounds.top + verticalPadding - fontMetrics.top, textPaint);
        }
    }

    private void measureText() {
        fontMetrics = textPaint.getFontMetrics();
        textPaint.getTextBounds("00", 0, 2, textBounds);
    }
}
