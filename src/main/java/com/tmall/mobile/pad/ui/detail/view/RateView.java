/*
 * Shows a product's rating summary: a star RatingBar, a numeric score and a total review count,
 * all found in a layout inflated into this RelativeLayout. The constructors call initViews to
 * locate the child views, so callers can push values through setRatingCount and setRatingScore at
 * any time afterwards.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

/**
 *
 * 商品评价概览视图
 *
 */
public class RateView extends RelativeLayout {

	private RatingBar ratingBar;

	private TextView ratingScoreView;
	
	private TextView totalRateNum;

	public RateView(Context context) {
		this(context, null);
	}

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	private void initViews() {
		View view = inflate(getContext(), R.layout.shop_rate_info, this);
		
		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		// The progress drawable must be a LayerDrawable with at least three layers; index 2, the
		// filled-star layer in the stock RatingBar drawable, is tinted yellow.
		LayerDrawable drawable = (LayerDrawable) ratingBar.getProgressDrawable();
		drawable.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
		
		totalRateNum = (TextView) view.findViewById(R.id.total_rate_num);
		ratingScoreView = (TextView) view.findViewById(R.id.rating_score_view);
	}

	/**
	 * The count is formatted into a string resource and then parsed as HTML, so markup inside that
	 * resource is rendered as styled text.
	 */
	public void setRatingCount(int count) {
		String content = String.format(getContext().getString(R.string.str_fmt_accumulated_rates), count);
		totalRateNum.setText(Html.fromHtml(content));
	}

	/**
	 * The same score drives both the star fill and the formatted text, keeping the two in step.
	 */
	public void setRatingScore(float score) {
		ratingBar.setRating(score);
		ratingScoreView.setText(String.format(getContext().getString(R.string.str_fmt_rating_score), score));
	}
}
