/*
 * Builds the price area from a list of price entries: one PriceUnitView per entry in the price
 * container, plus red tag labels in the slogan container. Tags come from a highlighted entry's
 * name and from each entry's tips. A null or empty list returns early and keeps whatever was shown
 * before. Otherwise both containers are cleared and fully rebuilt.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.List;

import unnamed.PriceTip;
import unnamed.PriceUnit;

public class PriceView extends LinearLayout {

    private LinearLayout sloganContainer;
    private LinearLayout priceContainer;

    public PriceView(Context context) {
        super(context);
        initView();
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.detail_price, this);
        sloganContainer = (LinearLayout) root.findViewById(R.id.slogan_container);
        priceContainer = (LinearLayout) root.findViewById(R.id.price_container);
    }

    public void setPriceUnitList(List<PriceUnit> priceUnitList) {
        if (priceUnitList == null || priceUnitList.size() == 0) return;
        sloganContainer.removeAllViews();
        priceContainer.removeAllViews();
        addPriceUnits(priceUnitList);
    }

    private void addPriceUnits(List<PriceUnit> priceUnitList) {
        // Tags keep list order: for each entry, its name tag comes first, then its tips. Example:
        // a highlighted entry named X with tips "a" and "" adds the tags X and a.
        for (PriceUnit priceUnit : priceUnitList) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            PriceUnitView priceUnitView = new PriceUnitView(getContext());
            priceUnitView.setLayoutParams(params);
            priceUnitView.setPrice(priceUnit);

            // The name becomes a tag only for a highlighted entry whose name is non-empty and
            // differs from the fixed generic label.
            if (priceUnitView.isHighlighted()
                    && !TextUtils.isEmpty(priceUnit.name)
                    && !priceUnit.name.equals("价格")) {
                sloganContainer.addView(createTagView(priceUnit.name));
            }
            if (priceUnit.tips != null && priceUnit.tips.size() > 0) {
                for (PriceTip tip : priceUnit.tips) {
                    // Empty tips and tips containing the fixed keyword are skipped. The other tips
                    // are kept.
                    if (TextUtils.isEmpty(tip.txt) || tip.txt.contains("淘金币")) continue;
                    sloganContainer.addView(createTagView(tip.txt));
                }
            }
            priceContainer.addView(priceUnitView);
        }
    }

    private TextView createTagView(String text) {
        TextView tagView = new TextView(getContext());
        tagView.setText(text);
        // These padding values are raw pixels, not dp.
        tagView.setPadding(5, 2, 5, 2);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tagView.setBackgroundColor(getResources().getColor(R.color.tmall_red));
        tagView.setTextColor(getResources().getColor(android.R.color.white));
        return tagView;
    }
}
