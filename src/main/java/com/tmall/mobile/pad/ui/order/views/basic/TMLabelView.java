/*
 * Displays the model's value as a single text and, when the model carries a text style, applies
 * its color, bold and italic to it.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.utils.TMLog;

import unnamed.LabelModel;
import unnamed.TextStyle2;

public class TMLabelView extends TMComponentView<LabelModel>{
    private final static String TAG = TMLog.makeLogTag(TMLabelView.class);

    private TextView labelView;

    public TMLabelView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        labelView = (TextView) inflate(getContext(), R.layout.order_view_label, this).findViewById(R.id.order_label_text_view);
    }

    @Override
    public void updateComponent() {
        labelView.setText(component.getValue());
        if (component.getTextStyle() != null) {
            setTextStyle(component.getTextStyle());
        }
    }

    public void setTextStyle(TextStyle2 textStyle) {
        if (!TextUtils.isEmpty(textStyle.getColor())) {
            try {
                // A color string that Color.parseColor rejects throws here; the error is logged
                // and the current color stays.
                int color = Color.parseColor(textStyle.getColor());
                labelView.setTextColor(color);
            } catch (IllegalArgumentException e) {
                TMLog.LOGD(TAG, e.getMessage());
            }
        }
        // Each style is derived from the view's current typeface. When both flags are set, the
        // bold call runs first and the italic call then replaces it with BOLD_ITALIC, so the
        // result carries both.
        if (textStyle.isBold()) {
            labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
        }
        if (textStyle.isItalic()) {
            labelView.setTypeface(labelView.getTypeface(), textStyle.isBold() ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }
    }
}
