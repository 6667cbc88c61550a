/*
 * Serves the cart's component list to a ListView. Each component maps to a ViewType, and getView
 * builds a TMCartView through TMCartViewFactory when nothing can be recycled, then binds the
 * component into it. Binding the last row calls OnReachEndListener so that more rows can be
 * loaded. The list is held by reference, not copied.
 */
package com.tmall.mobile.pad.ui.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tmall.mobile.pad.ui.cart.views.TMCartView;
import com.tmall.mobile.pad.ui.cart.views.TMCartViewFactory;

import java.util.List;

import unnamed.Component;
import unnamed.ViewType;

public class TMCartListAdapter extends BaseAdapter {

    private List<Component> items;
    private OnReachEndListener reachEndListener;

    public TMCartListAdapter() {
    }

    public TMCartListAdapter(List<Component> components) {
        this.items = components;
    }

    public void setData(List<Component> components) {
        this.items = components;
        notifyDataSetChanged();
    }

    public void clear() {
        this.items = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as after clear() or the no-argument constructor, counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching view types make the ListView hand back only a convertView built for the same
        // kind of component, which keeps the rebind in getView valid.
        return ViewType.getViewType(items.get(position));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TMCartView view = (TMCartView) (convertView == null ? TMCartViewFactory.make(parent.getContext(), items.get(position)) : convertView);

        view.setComponent(items.get(position));

        // Fires on every bind of the last row, not just once, so the listener must cope with
        // repeated calls; with 10 rows, each bind of position 9 triggers it.
        if (getCount() > 0 && position == getCount() - 1 && reachEndListener != null) {
            reachEndListener.onReachEnd();
        }
        return view;
    }

    public void setOnReachEndListener(OnReachEndListener listener) {
        this.reachEndListener = listener;
    }

    public interface OnReachEndListener {
        void onReachEnd();
    }

}
