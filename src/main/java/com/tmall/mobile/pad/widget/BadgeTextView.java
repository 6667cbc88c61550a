package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

/**
 * A text (an entry's name) with a count badge, a red dot with the number, at its top end corner;
 * no badge while the count is 0 or less. Counts over 99 show as 99+.
 */
public class BadgeTextView extends TextView {
    private int badgeCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(getResources().getColor(R.color.ab_widget_badge));
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount > 0) {
            float radius = countPaint.getTextSize();
            float x = getWidth() - radius;
            canvas.drawCircle(x, radius, radius, badgePaint);
            canvas.drawText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount), x,
                    radius - (countPaint.ascent() + countPaint.descent()) / 2, countPaint);
        }
    }
}
