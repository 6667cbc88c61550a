/*
 * ListView adapter for the order-confirm page, where each TMComponent in the list becomes one row.
 * TMOrderViewType supplies the row's view type, and TMComponentViewFactory creates its view. Every
 * bind passes the component at that position to the view, whether the view is new or recycled.
 */
package com.tmall.mobile.pad.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMComponentViewFactory;
import com.tmall.mobile.pad.ui.order.views.TMOrderViewType;
import com.tmall.mobile.pad.utils.TMLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.TMComponent;

/**
 * 订单确认页数据适配器
 */
public class TMOrderConfirmAdapter extends BaseAdapter {
    private static final String TAG = TMLog.makeLogTag(BaseAdapter.class);
    private List<TMComponent> componentList = new ArrayList<TMComponent>();
    private TMOrderActionListener listener;
    private Context context;

    public TMOrderConfirmAdapter(Context context) {
        this.context = context;
    }

    public TMOrderConfirmAdapter(Context context, List<TMComponent> componentList) {
        this(context);
        // Keeps the caller's list reference rather than copying it, as setComponentList also does.
        // Outside changes to the list therefore appear on the next refresh.
        this.componentList = componentList;
    }

    public void setActionListener(TMOrderActionListener actionListener) {
        this.listener = actionListener;
    }

    public void setComponentList(List<TMComponent> componentList) {
        this.componentList = componentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return componentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end return null instead of throwing. A negative index still reaches
        // get and throws.
        if (i >= componentList.size()) {
            return null;
        } else {
            return componentList.get(i);
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getViewTypeCount() {
        return TMOrderViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return TMOrderViewType.getViewType(componentList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TMComponent component = componentList.get(position);
        TMComponentView componentView;
        if (convertView == null) {
            componentView = TMComponentViewFactory.create(context, component);
            // The listener is attached only when a view is created. A recycled view keeps the
            // listener that was current when it was made, even after setActionListener changes it.
            componentView.setOnActionListener(listener);
        } else {
            componentView = (TMComponentView) convertView;
        }
        componentView.setComponent(component);
        return componentView;
    }
}
