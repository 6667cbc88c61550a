/*
 * Renders one price entry in one of two styles chosen by its display flag. A value of 1 gives a
 * large, bold, red price with the currency sign view shown. Any other value hides the sign view
 * and shows the name and price as one struck-through line.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import unnamed.PriceUnit;

public class PriceUnitView extends LinearLayout {

    private TextView moneySignView;
    private TextView unitPriceView;
    private PriceUnit priceUnit;
    private int redColor;

    public PriceUnitView(Context context) {
        this(context, null);
    }

    public PriceUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View root = inflate(getContext(), R.layout.detail_price_unit, this);
        moneySignView = (TextView) root.findViewById(R.id.money_sign_view);
        unitPriceView = (TextView) root.findViewById(R.id.unit_price_view);
        redColor = getResources().getColor(R.color.tmall_red);
    }

    /**
     * Valid only after setPrice. Before that, priceUnit is null and this throws.
     */
    public boolean isHighlighted() {
        return priceUnit.display == 1;
    }

    public void setPrice(PriceUnit priceUnit) {
        this.priceUnit = priceUnit;
        if (priceUnit.display == 1) {
            showHighlightedPrice();
        } else {
            showStrikePrice();
        }
    }

    private void showHighlightedPrice() {
        moneySignView.setVisibility(VISIBLE);
        moneySignView.setTextColor(redColor);
        moneySignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // The sign comes from the separate sign view, so only the bare price goes here.
        unitPriceView.setText(priceUnit.price);
        unitPriceView.setTextColor(redColor);
        unitPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        unitPriceView.setTypeface(null, Typeface.BOLD);
    }

    private void showStrikePrice() {
        moneySignView.setVisibility(GONE);
        // The currency symbol is written into the text itself here because the sign view is
        // hidden.
        unitPriceView.setText(priceUnit.name + ": ¥" + priceUnit.price);
        // Strike-through is ORed into the existing flags so other paint flags are kept.
        unitPriceView.setPaintFlags(unitPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
