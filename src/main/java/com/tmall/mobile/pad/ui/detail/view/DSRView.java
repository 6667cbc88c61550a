/*
 * Shows one shop rating row: a category title with its score, and how far that score sits from a
 * comparison value. setEvaluation picks a fixed label by keyword, then turns the signed gap into
 * an unsigned percentage. The sign is shown through a flat, drop or raise icon and a matching
 * color.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

import unnamed.ItemDetail;

public class DSRView extends RelativeLayout {
    private TextView titleScoreView;
    private TextView gapValueView;
    private IconFontTextView gapIconView;

    public DSRView(Context context) {
        this(context, null);
    }

    public DSRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.shop_evaluation, this);
        titleScoreView = (TextView) ViewHelper.findViewById(root, R.id.title_score);
        gapValueView = (TextView) ViewHelper.findViewById(root, R.id.gap_value);
        gapIconView = (IconFontTextView) ViewHelper.findViewById(root, R.id.gap_icon);
    }

    public void setEvaluation(ItemDetail.Data.ShopDsr.Evaluation evaluation) {
        String title = "";
        // Keywords are checked in order and the first match wins. If none matches, the title stays
        // empty and the text begins with a space before the score.
        if (evaluation.title.contains("描述")) {
            title = "描述相符";
        } else if (evaluation.title.contains("服务")) {
            title = "服务态度";
        } else if (evaluation.title.contains("发货")) {
            title = "物流速度";
        }
		
        titleScoreView.setText(title + " " + evaluation.score);
		
        // Throws NumberFormatException when highGap is not numeric, and NullPointerException when
        // it is null.
        float gap = Float.parseFloat(evaluation.highGap);
        gapValueView.setText(Math.abs(gap) + "%");
        Resources resources = getResources();
        // Example: a gap of -0.3 falls in the flat band and shows "0.3%". A gap of -1.2 shows
        // "1.2%" in the drop color, and a gap of 2.0 shows "2.0%" in the raise color.
        if (Math.abs(gap) < 0.5f) {
            gapIconView.setText(resources.getString(R.string.iconfont_chiping));
            gapIconView.setTextColor(resources.getColor(R.color.shop_rate_flat_color));
            gapValueView.setTextColor(resources.getColor(R.color.shop_rate_flat_color));
        } else if (gap < 0) {
            gapIconView.setText(resources.getString(R.string.iconfont_diyu));
            gapIconView.setTextColor(resources.getColor(R.color.shop_rate_drop_color));
            gapValueView.setTextColor(resources.getColor(R.color.shop_rate_drop_color));
        } else {
            gapIconView.setText(resources.getString(R.string.iconfont_gaoyu));
            gapIconView.setTextColor(resources.getColor(R.color.shop_rate_raise_color));
            gapValueView.setTextColor(resources.getColor(R.color.shop_rate_raise_color));
        }
    }
}
