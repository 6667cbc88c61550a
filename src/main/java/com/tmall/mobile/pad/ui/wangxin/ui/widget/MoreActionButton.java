/*
 * A horizontal menu row with an icon-font glyph and a label, both read from XML attributes, that
 * switches between an active and an inactive look. setActive changes the background between a
 * light grey fill and transparent, and hides the divider while active. While the flag is set,
 * onDraw also paints a small white triangle on the right edge.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

public class MoreActionButton extends LinearLayout {

    private View divider;
    private TextView label;
    private IconFontTextView icon;

    /**
     * Triangle height in pixels (12dp), set in initView before any drawing.
     */
    private int arrowSize = 0;
    private boolean active = false;

    public MoreActionButton(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public MoreActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public MoreActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MoreActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = this.getContext().obtainStyledAttributes(
                attrs,
                R.styleable.MoreActionButton,
                defStyleAttr,
                defStyleRes
        );
        // Styleable indices: 2 is the label text, 1 the icon glyph, and 0 the initial active flag,
        // which defaults to false.
        String labelString = a.getString(2);
        String iconString = a.getString(1);
        active = a.getBoolean(0, false);
        a.recycle();

        arrowSize = TMMetrics.dp2px(context, 12);
        LayoutInflater.from(context).inflate(R.layout.wangxin_more_action_button, this, true);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(android.R.color.transparent);
        label = (TextView) this.findViewById(R.id.more_action_button_label);
        icon = (IconFontTextView) this.findViewById(R.id.more_action_button_icon);
        divider = this.findViewById(R.id.divider);

        label.setText(labelString);
        icon.setText(iconString);

        // Called only after the views are found, because setActive touches divider.
        setActive(active);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            // Active rows get an opaque grey fill and lose the divider; inactive rows go back to a
            // transparent background with the divider shown.
            this.setBackgroundColor(0xffeeeeee);
            divider.setVisibility(View.GONE);
        } else {
            this.setBackgroundResource(android.R.color.transparent);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public boolean getActive() {
        return active;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, and only while active.
        if (active) {
            int w = this.getWidth();
            int h = this.getHeight();

            Path path = new Path();
            // Left-pointing triangle on the right edge, arrowSize tall and half as wide, centred
            // vertically. With h = 100 and arrowSize = 24, the corners are (w, 38), (w - 12, 50)
            // and (w, 62).
            path.moveTo(w, h / 2 - arrowSize / 2);
            path.lineTo(w - arrowSize / 2, h / 2);
            path.lineTo(w, h / 2 + arrowSize / 2);
            path.lineTo(w, h / 2 - arrowSize / 2);
            path.close();

            Paint paint = new Paint();
            paint.setColor(0xffffffff);
            canvas.drawPath(path, paint);
        }
    }
}
