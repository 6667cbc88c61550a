/*
 * Shows a list of special-sale images in a RecyclerView from a JSON array; each cell loads its img
 * URL lazily and opens its link through HomeUtil when tapped. onBindViewHolder records the entry
 * both in the holder's item field and in the adapter-wide currentItem. The click listener, set
 * once per holder, reads item first and falls back to currentItem. replaceAll swaps the whole
 * array and notifies the view.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;

public class TemaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "TemaiAdapter";
    Context context;
    private JSONArray data;
    private LayoutInflater inflater;

    /**
     * The entry bound most recently by any holder; all holders share it, so it need not be the row
     * that was tapped.
     */
    JSONObject currentItem;

    public TemaiAdapter(Context c, JSONArray _data) {
        super();
        this.context = c;
        this.inflater = LayoutInflater.from(c);
        this.data = _data;
    }

    public void replaceAll(JSONArray _data) {
        this.data = _data;
        // A null array is allowed; getItemCount then reports 0.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.home_floor_temai_cell, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes MViewHolder, so this check passes for every holder this
        // adapter creates.
        if (holder instanceof MViewHolder) {
            currentItem = data.getJSONObject(position);
            ((MViewHolder) holder).item = currentItem;
            String imgUrl = currentItem.getString("img");
            new LazyImageLoader(((MViewHolder) holder).image, new LazyImageLoader
                    .FrescoDoLoadListener(imgUrl, context));
        }
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }

    /**
     * Inner rather than static, so its listener can reach the adapter's context and currentItem.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        // item bound to this holder, so a click opens its own link
        private JSONObject item;

        public MViewHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.home_floor_temai_img);
            // Only the image is clickable, not the whole cell.
            this.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject clicked = item != null ? item : currentItem;
                    HomeUtil.openAction(context, clicked.getString("link"));
                }
            });
        }
    }
}
