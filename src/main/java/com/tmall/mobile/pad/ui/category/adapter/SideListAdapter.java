/*
 * Binds side category entries into rows and draws the row at selectedPosition as selected:
 * indicator shown, red bold title and a white background. Every other row gets the common text
 * color, normal weight, a hidden indicator and the side list background.
 */
package com.tmall.mobile.pad.ui.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;

public class SideListAdapter extends CommonAdapter<SideBlockListItem> {

    /**
     * Starts at 0, so the first entry shows as selected; a new value takes effect only on rows
     * bound again afterwards.
     */
    public int selectedPosition = 0;

    public SideListAdapter(Context context, int layoutId, List<SideBlockListItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, SideBlockListItem item) {
        View indicator = holder.getView(R.id.item_indicator);
        TextView titleTextView = (TextView) holder.getView(R.id.item_title);
        titleTextView.setText(item.name);
        // The background goes on the title's parent, so the whole row changes color, not just the
        // text.
        View parentView = (View) titleTextView.getParent();
        if (selectedPosition == holder.getPosition()) {
            indicator.setVisibility(View.VISIBLE);
            titleTextView.setTextColor(context.getResources().getColor(R.color.tm_red));
            titleTextView.setTypeface(null, Typeface.BOLD);
            titleTextView.invalidate();
            parentView.setBackgroundColor(Color.WHITE);
        } else {
            titleTextView.setTextColor(context.getResources().getColor(R.color.tm_item_common_text));
            titleTextView.setTypeface(null, Typeface.NORMAL);
            titleTextView.invalidate();
            indicator.setVisibility(View.GONE);
            parentView.setBackgroundColor(context.getResources().getColor(R.color.side_fragent_list_bg));
        }
    }
}
