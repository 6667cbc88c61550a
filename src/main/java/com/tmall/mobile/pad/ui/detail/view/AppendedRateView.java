/*
 * Shows a review's appended follow-up: a horizontal strip of pictures and a formatted feedback
 * line. setData fills both from one response object. Tapping a picture opens ImagePagerActivity at
 * that picture's position, with the full picture list.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.adapter.RatePicListAdapter;
import com.tmall.mobile.pad.ui.detail.helper.RateHelper;
import com.tmall.mobile.pad.ui.detail.imagepager.ImagePagerActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponseDataRateListAppendedFeed;

import com.facebook.common.internal.Lists;

public class AppendedRateView extends LinearLayout {
    private HListView picListView;
    private TextView feedbackView;

    public AppendedRateView(Context context) {
        this(context, null);
    }

    public AppendedRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppendedRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View root = inflate(getContext(), R.layout.detail_appended_rate, this);
        picListView = (HListView) root.findViewById(android.R.id.list);
        feedbackView = (TextView) root.findViewById(R.id.appended_feedback);
    }

    /**
     * data must be non-null because its fields are read with no check.
     */
    public void setData(final MtopWdetailGetItemRatesResponseDataRateListAppendedFeed data) {
        // A null picture list hides the strip and drops its adapter, so no old pictures remain
        // when the view is reused. A non-null but empty list still builds an adapter and shows the
        // strip.
        if (data.appendFeedPicPathList != null) {
            final RatePicListAdapter adapter = new RatePicListAdapter(getContext());
            adapter.replaceAll(data.appendFeedPicPathList);
            picListView.setAdapter(adapter);
            picListView.setVisibility(VISIBLE);
            picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positoin, long id) {
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("imagepager.selectedpage", positoin);
                    // The list is copied into an ArrayList because putStringArrayListExtra accepts
                    // only that type. The extra keys match what ImagePagerActivity reads.
                    intent.putStringArrayListExtra("imagepager.imageurls", Lists.newArrayList(data.appendFeedPicPathList));
                    getContext().startActivity(intent);
                }
            });
        } else {
            picListView.setVisibility(GONE);
            picListView.setAdapter(null);
        }
        // The feedback line is shown only when both the interval and the feedback text are
        // non-empty. If either is empty, the whole line is hidden.
        if (TextUtils.isEmpty(data.intervalDay) || TextUtils.isEmpty(data.appendedFeedback)) {
            feedbackView.setVisibility(GONE);
        } else {
            String fmt = getContext().getResources().getString(R.string.str_fmt_appended_rate);
            String intervalUI = RateHelper.asLiteralExpression(data.intervalDay);
            feedbackView.setVisibility(VISIBLE);
            // The format string receives the interval text converted by RateHelper first and the
            // feedback text second.
            feedbackView.setText(String.format(fmt, intervalUI, data.appendedFeedback));
        }
    }
}
