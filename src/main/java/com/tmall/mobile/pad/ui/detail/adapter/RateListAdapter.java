/*
 * Binds each item rating to a row: feedback text, nick, date and star level, plus an optional SKU
 * line, an optional horizontal strip of photos, and an optional appended rating with its divider.
 * The photo strip gets a fresh RatePicListAdapter on every bind. Tapping a photo starts
 * ImagePagerActivity with that row's photo list and the tapped position. Each optional part is
 * shown or hidden in both branches, so the row's state depends only on the item being bound.
 */
package com.tmall.mobile.pad.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.helper.RateHelper;
import com.tmall.mobile.pad.ui.detail.imagepager.ImagePagerActivity;
import com.tmall.mobile.pad.ui.detail.view.AppendedRateView;
import com.tmall.mobile.pad.widget.CreditView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponseDataRateList;

import unnamed.AdapterHelper;
import unnamed.BaseItemAdapter;
import com.facebook.common.internal.Lists;

public class RateListAdapter extends BaseItemAdapter<MtopWdetailGetItemRatesResponseDataRateList> {

    public RateListAdapter(Context context) {
        super(context, R.layout.list_item_rate);
    }

    @Override
    protected void bindView(AdapterHelper helper, final MtopWdetailGetItemRatesResponseDataRateList item) {
        helper.setText(R.id.feedback, item.feedback);
        helper.setText(R.id.nick, item.userNick);
        helper.setText(R.id.date, item.feedbackDate);
        final AppendedRateView appendedRateView = helper.getView(R.id.appended_rate);
        final ImageView appendedDivider = helper.getView(R.id.divider);
        CreditView creditView = helper.getView(R.id.credit);
        // userStar must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException, null included.
        creditView.setStar(Integer.parseInt(item.userStar));

        // A null or empty formatted SKU text hides the SKU view entirely.
        String skuText = RateHelper.formatSku(item.skuMap);
        if (TextUtils.isEmpty(skuText)) {
            helper.getView(R.id.sku).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.sku, skuText);
            helper.getView(R.id.sku).setVisibility(View.VISIBLE);
        }
        HListView picList = helper.getView(R.id.rate_pic_list);
        // A null or empty picture list sets a null adapter, so the strip shows no photos.
        if (item.feedPicPathList != null && item.feedPicPathList.size() > 0) {
            RatePicListAdapter ratePicListAdapter = new RatePicListAdapter(context);
            picList.setAdapter(ratePicListAdapter);
            ratePicListAdapter.addAll(item.feedPicPathList);

            picList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("imagepager.selectedpage", position);
                    // The listener captures this row's item, so the pager receives this row's
                    // URLs. They are copied into an ArrayList because putStringArrayListExtra
                    // takes that type.
                    intent.putStringArrayListExtra("imagepager.imageurls", Lists.newArrayList(item.feedPicPathList));
                    context.startActivity(intent);
                }
            });
        } else {
            picList.setAdapter(null);
        }

        if (item.appendedFeed != null) {
            appendedRateView.setData(item.appendedFeed);
            appendedRateView.setVisibility(View.VISIBLE);
            appendedDivider.setVisibility(View.VISIBLE);
        } else {
            appendedRateView.setVisibility(View.GONE);
            appendedDivider.setVisibility(View.GONE);
        }
    }
}
