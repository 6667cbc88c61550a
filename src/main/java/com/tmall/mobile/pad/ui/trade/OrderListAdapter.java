/*
 * Backs the order list grid with an in-memory list of order cells, one TradeItemView per cell.
 * Pages are appended with addMoreData; setData replaces the whole list. Row views are reused when
 * the grid passes one back. Each new row gets the operation listener that is current when the row
 * is created.
 */
package com.tmall.mobile.pad.ui.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tmall.mobile.pad.ui.trade.views.TradeItemView;

import java.util.List;

import cyvolor.mtop.order.MtopOrderQueryOrderListResponseDataBoughtListCell;

import com.facebook.common.internal.Lists;

public class OrderListAdapter extends BaseAdapter {

    private List<MtopOrderQueryOrderListResponseDataBoughtListCell> items = Lists.newArrayList();
    private TradeItemView.OnOperateListener operateListener;

    public void setOnOperateListener(TradeItemView.OnOperateListener listener) {
        operateListener = listener;
    }

    public void addMoreData(List<MtopOrderQueryOrderListResponseDataBoughtListCell> cells) {
        items.addAll(cells);
        notifyDataSetChanged();
    }

    public void setData(List<MtopOrderQueryOrderListResponseDataBoughtListCell> cells) {
        // Keeps the caller's list itself, so later addMoreData and clear calls change that same
        // list.
        items = cells;
        notifyDataSetChanged();
    }

    public void clear() {
        // This does not notify observers; the grid only redraws once a later addMoreData or
        // setData calls notifyDataSetChanged.
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids are not stable across clears or inserts.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TradeItemView view;
        if (convertView == null) {
            view = new TradeItemView(parent.getContext());
            // Only freshly built rows get the listener; recycled rows keep the one they were given
            // at creation, so the listener should be set before the first getView.
            view.setOnOperateListener(operateListener);
        } else {
            view = (TradeItemView) convertView;
        }
        // Guards against the grid asking for a position past the current list; such a row keeps
        // its old data.
        if (index < items.size()) {
            view.setData(items.get(index));
        }
        return view;
    }
}
