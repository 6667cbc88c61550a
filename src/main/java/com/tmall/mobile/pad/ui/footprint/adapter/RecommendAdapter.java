/*
 * Shows the recommend list of one detail window as image cells; BlockAdapter creates one on each
 * window bind, and RecommendWindowHolder places it in a three-column grid. Each cell loads its
 * image lazily and, when tapped, opens the item's action URL in a webview screen if the action is
 * non-empty. RecommendItemDecoration spaces the cells, and RecommendHolder wraps a layout whose
 * root is the image itself.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.footprint.data.FootprintItemWrapper;
import com.tmall.mobile.pad.ui.footprint.data.RecommendItem;

import java.util.List;

import unnamed.ParamMap;

/**
 * 推荐跟详情Window中的商品推荐适配器
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {
    List<RecommendItem> recommendItems;
    private final LayoutInflater inflater;
    final Context context;

    public RecommendAdapter(Context context, FootprintItemWrapper item) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null recommend list leaves recommendItems null, which getItemCount reports as 0.
        if (item.recommend != null) {
            this.recommendItems = item.recommend;
        }
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RecommendHolder(inflater.inflate(R.layout.footprint_recommend_block_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, final int position) {

        new LazyImageLoader(holder.image, new LazyImageLoader.FrescoDoLoadListener(
                recommendItems.get(position).image, context));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time through the position captured at bind.
                RecommendItem item = recommendItems.get(position);
                if (!TextUtils.isEmpty(item.action)) {
                    Intent intent = NavigatorUtils.createIntent(context,
                            "webview", ParamMap.of("url", item.action));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendItems == null ? 0 : recommendItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 设置RecyclerView的Item Margin
     */
    public static class RecommendItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Read on first use from the view's resources, since the decoration has no Context when
         * built; 0 means not yet read.
         */
        int margin = 0;
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if(margin == 0) {
                margin = view.getResources().getDimensionPixelSize(R.dimen.recommend_item_margin);
            }
            // Each cell gets space above it and to its right only.
            outRect.set(0, margin, margin, 0);
        }
    }

    public static class RecommendHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public RecommendHolder(View itemView) {
            super(itemView);
            // The inflated layout root is the image view, so it is cast directly.
            image = (SimpleDraweeView) itemView;
        }
    }
}
