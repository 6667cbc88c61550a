/*
 * Binds a flat JSON array of topic objects to a RecyclerView, packing columnCount consecutive
 * objects into each row. onCreateViewHolder builds a vertical LinearLayout with one inflated cell
 * per column. onBindViewHolder fills those cells from the row's slice of data and stores each
 * object as its cell's tag. The ViewHolder's click listeners read that tag back to open the
 * object's link and record the click.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private Context context;
    private JSONArray data;
    /**
     * Number of JSON objects per row; the row count and each cell's index into data are both
     * derived from it.
     */
    private int columnCount = 2;

    public TopicAdapter(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One cell per column, so child i of the layout lines up with column i in
        // onBindViewHolder.
        for (int i = 0; i < columnCount; i++) {
            View v = View.inflate(parent.getContext(), R.layout.home_floor_topic_cell, null);
            layout.addView(v);
        }
        ViewHolder viewHolder = new ViewHolder(layout, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicAdapter.ViewHolder holder, int position) {
        for (int i = 0; i < columnCount; i++) {
            // Row position maps to flat index position*columnCount+i; with 2 columns, row 3 reads
            // indices 6 and 7.
            JSONObject item = (JSONObject)data.get(position * columnCount + i);
            View itemLayout = holder.layout.getChildAt(i);
            if (itemLayout != null && item != null) {
                TextView textView = (TextView)itemLayout.findViewById(R.id.home_floor_topic_title);
                textView.setText(item.getString("introForPad"));
                ImageView imageView = (ImageView)itemLayout.findViewById(R.id.home_floor_topic_image);
                // The row position, not the flat index, is written into the shared JSON object so
                // the click handler can report it.
                item.put("position", position);
                // The listener attached in ViewHolder reads this tag at click time to find which
                // object was clicked.
                itemLayout.setTag(item);
                new LazyImageLoader(imageView,
                        new LazyImageLoader.FrescoDoLoadListener(item.getString("coverForPadUrl"), context));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Integer division drops a trailing partial row: 5 objects with 2 columns give 2 rows, and
        // the fifth object is not shown.
        return data.size() / columnCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup layout;
        Context context;

        public ViewHolder(ViewGroup view, Context context) {
            super(view);
            this.layout = view;
            this.context = context;
            // Listeners are attached once per holder and look up their object through the view's
            // tag at click time, so a recycled holder acts on whatever was last bound to it.
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject item = (JSONObject)v.getTag();
                        String action = item.getString("link");
                        HomeUtil.openAction(ViewHolder.this.context, action);
                        // The tracking string joins the intro text, the row position stored at
                        // bind time, and the link action.
                        TMUserTrack.buttonClick("CLICK_HOME_DAY_SURPRISE&name=" + item.getString("introForPad") + "&index=" + item.getIntValue("position") + "&action=" + action);
                    }
                });
            }
        }
    }
}
