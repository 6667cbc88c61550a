/*
 * List adapter that shows the installment options of one component's data as rows. Each row has a
 * title and a marker on the option whose number matches the number read from the data when the
 * adapter was built.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.List;

import unnamed.ComponentData;
import unnamed.CountTitleInfo;

public class InstallmentPeriodAdapter extends BaseAdapter {
    private ComponentData period;
    private List<CountTitleInfo> options;
    private int selectedNum;

    public InstallmentPeriodAdapter(ComponentData period) {
        this.period = period;
        this.options = period.getOptions();
        // The selected number is captured once at construction, so a later change to the data's
        // number is not reflected until a new adapter is made.
        this.selectedNum = period.getNum();
    }

    @Override
    public int getCount() {
        // A null options list gives 0 rows, so the list never asks getView for a position.
        return this.options != null ? this.period.getOptions().size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return this.options != null ? this.options.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the row's tag on first inflation and reused when the row is
        // recycled, so findViewById runs once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_installment, parent,
                    false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tm_mbuy_list_item_title);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.tm_mbuy_list_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(this.options.get(pos).getTitle());
        // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned whether or
        // not a row is selected.
        if (this.selectedNum == this.options.get(pos).getNum()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        ImageView selectIcon;
    }
}
