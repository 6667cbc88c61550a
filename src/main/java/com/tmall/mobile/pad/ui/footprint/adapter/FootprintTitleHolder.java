/*
 * Holds the date view and the viewed-item count view of a footprint group header, which
 * BlockAdapter fills with a month/day string and the number of plain items that follow.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

/**
 * 脚印Item标题ViewHolder
 */
public class FootprintTitleHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView countView;
    public FootprintTitleHolder(View itemView) {
        super(itemView);
        dateView = (TextView) itemView.findViewById(R.id.footprint_date_textview);
        countView = (TextView) itemView.findViewById(R.id.footprint_num_textview);
    }
}
