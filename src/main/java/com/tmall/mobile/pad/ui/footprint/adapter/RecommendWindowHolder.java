/*
 * Holds the views of a detail window row: title, price, detail link, image, arrow indicator and a
 * nested recommend list. The nested list gets its grid layout and item decoration here, once per
 * holder. A recycled holder therefore only swaps the adapter on rebind and does not stack
 * decorations.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.footprint.widget.IndicatorLayout;

/**
 * 详情、推荐浮层的ViewHolder
 */
public class RecommendWindowHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView priceView;
    public TextView detailView;
    public SimpleDraweeView image;
    public IndicatorLayout indicator;
    public RecyclerView recyclerView;

    public RecommendWindowHolder(View itemView) {
        super(itemView);
        priceView = (TextView) itemView.findViewById(R.id.price_title);
        titleView = (TextView) itemView.findViewById(R.id.main_title);
        detailView = (TextView) itemView.findViewById(R.id.detail);
        image = (SimpleDraweeView) itemView.findViewById(R.id.footprint_image);
        indicator = (IndicatorLayout) itemView.findViewById(R.id.indicator_layout);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        // Three recommend images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        recyclerView.addItemDecoration(new RecommendAdapter.RecommendItemDecoration());
    }
}
