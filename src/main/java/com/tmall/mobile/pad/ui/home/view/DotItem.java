/*
 * A separator item that always draws ":" between digit groups; its size is recomputed whenever
 * text size or padding changes, so ChronometerView can place the next item at its right edge.
 */
package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;

import com.tmall.mobile.pad.R;

public class DotItem extends ChronometerItem<DotItem> {
    public DotItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        textPaint.setColor(color);
        content = ":";
        horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dot_horizontal_padding);
        updateSize();
    }

    @Override
    public DotItem setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void setColor(int textColor, int secondTxtColor) {
        // Dots paint in the second colour passed in, not the first.
        super.setColor(textColor, secondTxtColor);
        if (textPaint != null) {
            textPaint.setColor(secondTxtColor);
        }
    }

    @Override
    public void setTextSize(int txtSize) {
        super.setTextSize(txtSize);
        updateSize();
    }

    @Override
    public void setTextPadding(int bothPadding, int hollowBorderSize) {
        super.setTextPadding(bothPadding, hollowBorderSize);
        updateSize();
    }

    private void updateSize() {
        // Example: horizontal padding 4 and a colon 10 wide give width 18; height is the font's
        // bottom minus top plus both vertical paddings.
        width = horizontalPadding * 2 + textPaint.measureText(":"); // 宽度，用于定位
        height = verticalPadding * 2 + fontMetrics.bottom - fontMetrics.top;
    }
}
