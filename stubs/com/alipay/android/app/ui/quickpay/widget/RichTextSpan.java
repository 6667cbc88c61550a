/*
 * Stand-in for the maker's UI library, written for this app: the style of a part of a rich text:
 * its colour, its size in pixels (when above 0) and its decoration ("underline", "line-through").
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class RichTextSpan extends MetricAffectingSpan {

    private final int color;
    private final float size;
    private final String decoration;

    public RichTextSpan(int color, float size, String decoration) {
        this.color = color;
        this.size = size;
        this.decoration = decoration;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        paint.setColor(color);
        paint.setUnderlineText("underline".equals(decoration));
        paint.setStrikeThruText("line-through".equals(decoration));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (size > 0) {
            paint.setTextSize(size);
        }
    }
}
