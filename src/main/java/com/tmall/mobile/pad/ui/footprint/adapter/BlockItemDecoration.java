/*
 * Spaces footprint list rows by view type, reading the type from BlockAdapter so it matches the
 * adapter's mapping. Item cells get the item margin on all sides, while detail windows and unknown
 * types get vertical margin only. Titles get a larger gap above: the list's top padding for the
 * very first row and the title top margin for the others.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tmall.mobile.pad.R;

public class BlockItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Item间邻居的Margin
     */
    int margin = -1;
    private final BlockAdapter adapter;
    private final int topPadding;
    private int titleMarginTop;

    public BlockItemDecoration(BlockAdapter adapter, Context context) {
        this.adapter = adapter;
        margin = context.getResources().getDimensionPixelSize(R.dimen.footprint_item_margin);
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.footprint_recycler_padding_top);
        titleMarginTop = context.getResources().getDimensionPixelSize(R.dimen.footprint_title_margin_top);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The child's adapter position decides which offsets apply.
        int position = parent.getChildPosition(view);
        int viewType = adapter.getItemViewType(position);
        Rect rect = getRectBy(viewType, position);
        outRect.set(rect);
    }


    public Rect getRectBy(int type, int position) {
        Rect rect = new Rect();
        switch (type) {
            case 0:
                rect.set(margin, margin, margin, margin);
                break;
            case 1:
                rect.set(0, margin, 0, margin);
                break;
            case 2:
                // Only a title at position 0 uses topPadding, since it starts the list.
                if (position == 0) {
                    rect.set(0, topPadding, 0, margin);
                } else {
                    rect.set(0, titleMarginTop, 0, margin);
                }
                break;
            default:
                rect.set(0, margin, 0, margin);
                break;
        }
        return rect;
    }
}
