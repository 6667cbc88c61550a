/*
 * Shows a rating row with a label, a rating bar and a one-decimal score, plus an icon, colour and
 * trend text picked from a peer gap. The constructors all go through initViews. initViews inflates
 * the layout and reads the label, rating and gap from XML attributes. It then applies the rating
 * and gap through the same public setters that callers use later, so the views and the stored
 * fields stay in step.
 */
package com.tmall.mobile.pad.ui.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

public class ShopDSRRating extends LinearLayout {
    private RatingBar ratingBar;
    private TextView labelView;
    private TextView scoreView;
    private IconFontTextView stateIcon;
    private TextView trendView;

    private String labelText;
    private float rating;
    private float peerGap;

    public ShopDSRRating(Context context) {
        super(context);
        initViews(context, null);
    }

    public ShopDSRRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ShopDSRRating(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }


    /**
     * The order matters here: the layout must be inflated and each view looked up before setRating
     * or setPeerGap runs, because both setters write straight into those views.
     */
    private void initViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.shop_dsr_rating, this);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ShopDSRRating, 0, 0);
        try {
            // styleable indices: 0 = label, 1 = peer gap, 2 = rating
            labelText = ta.getString(0);
            // With no rating attribute the bar starts full at 5; with no gap attribute the gap is
            // 0, which setPeerGap shows as the flat state.
            rating = ta.getFloat(2, 5f);
            peerGap = ta.getFloat(1, 0f);
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws.
            ta.recycle();
        }

        labelView = (TextView) ViewHelper.findViewById(this, R.id.label);
        labelView.setText(labelText);

        ratingBar = (RatingBar) ViewHelper.findViewById(this, R.id.rating_bar);
        scoreView = (TextView) ViewHelper.findViewById(this, R.id.score_number);
        setRating(rating);

        stateIcon = (IconFontTextView) ViewHelper.findViewById(this, R.id.state_icon);
        trendView = (TextView) ViewHelper.findViewById(this, R.id.trend);
        setPeerGap(peerGap);
    }

    public void setRating(float rating) {
        this.rating = rating;
        ratingBar.setRating(rating);
        // Formats with one decimal in the default locale, so 4.83 becomes "4.8" and 5 becomes
        // "5.0"; some locales print a comma instead of a dot.
        scoreView.setText(String.format("%.1f", rating));
    }

    public float getRating() {
        return this.rating;
    }

    public void setPeerGap(float peerGap) {
        this.peerGap = peerGap;
        // Gaps strictly between -0.5 and 0.5 count as flat. For example, -0.3 is flat, -0.7 is a
        // drop, and exactly 0.5 or -0.5 falls through to raise or drop. NaN fails both tests and
        // shows as raise.
        if (Math.abs(peerGap) < 0.5) {
            stateIcon.setText(getResources().getString(R.string.iconfont_chiping));
            stateIcon.setTextColor(getResources().getColor(R.color.shop_rate_flat_color));
            trendView.setText(R.string.shop_dsr_rating_flat);
        } else if (peerGap < 0) {
            stateIcon.setText(getResources().getString(R.string.iconfont_diyu));
            stateIcon.setTextColor(getResources().getColor(R.color.shop_rate_drop_color));
            trendView.setText(R.string.shop_dsr_rating_drop);
        } else {
            stateIcon.setText(getResources().getString(R.string.iconfont_gaoyu));
            stateIcon.setTextColor(getResources().getColor(R.color.shop_rate_raise_color));
            trendView.setText(R.string.shop_dsr_rating_raise);
        }
    }

    public float getPeerGap() {
        return this.peerGap;
    }
}
