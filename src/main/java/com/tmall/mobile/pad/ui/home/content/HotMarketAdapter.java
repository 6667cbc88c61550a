/*
 * Binds a JSON array of hot-market entries into a RecyclerView, one inflated cell per entry
 * showing title, subtitle and a lazily loaded image, with the divider hidden on the last row.
 * onBindViewHolder writes the row index into the entry and sets the entry as the cell's tag. The
 * click listener, set once in ViewHolder, reads that tag back, so a recycled cell always opens and
 * tracks the entry it currently shows. A click opens the entry's pad-action link through HomeUtil
 * and records a tracking event.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

public class HotMarketAdapter extends RecyclerView.Adapter<HotMarketAdapter.ViewHolder> {

    private JSONArray model;
    public static String TAG = "HotMarketAdapter";
    private Context context;

    public HotMarketAdapter(JSONArray _model, Context c) {
        this.model = _model;
        this.context = c;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter of the
     * change.
     */
    public void setModel(JSONArray _model) {
        this.model = _model;
    }

    @Override
    public HotMarketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(parent.getContext(), R.layout.home_floor_hot_market_cell,
                null);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(HotMarketAdapter.ViewHolder holder, int position) {
        // Entries must be JSONObjects, and position stays below model.size() because getItemCount
        // reports that size.
        JSONObject item = (JSONObject) model.get(position);

        View view = holder.view;
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(item.getString("title"));
        TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
        subTitle.setText(item.getString("subTitle"));
        ImageView image = (ImageView) view.findViewById(R.id.image);

        // Only the final row loses its divider; the else branch is needed because a recycled cell
        // may have been the last row before.
        if (position == getItemCount() - 1) {
            view.findViewById(R.id.hot_market_divider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.hot_market_divider).setVisibility(View.VISIBLE);
        }

        // Writes into the caller's array, so each bound entry gains a "position" key, which the
        // click handler reads for the tracking index.
        item.put("position", position);
        view.setTag(item);
        new LazyImageLoader(image, new LazyImageLoader.FrescoDoLoadListener(item.getString(
                "imgUrl"), context));
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        Context c;

        public ViewHolder(final View _view, final Context c) {
            super(_view);
            this.view = _view;
            this.c = c;
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject obj = (JSONObject) v.getTag();
                    String action = obj.getString("pad-action");
                    HomeUtil.openAction(c, action);

                    // Example: title "Shoes" at row 2 with action a gives
                    // CLICK_HOME_SELECTED_MARKET&name=Shoes&index=2&action=a.
                    String utKey =
                            "CLICK_HOME_SELECTED_MARKET&name=" + obj.getString("title") + "&index="
                                    + obj.getIntValue("position") + "&action=" + action;
                    TMUserTrack.buttonClick(utKey);
                }
            });
        }
    }

}
