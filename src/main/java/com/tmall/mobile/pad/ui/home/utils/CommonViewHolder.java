package com.tmall.mobile.pad.ui.home.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder of an adapter's row: get() inflates the layout for a new row or takes the holder
 * back from a recycled one; getView finds a child once and keeps it.
 */
public class CommonViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int position,
                                       int layoutId) {
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getmConvertView() {
        return mConvertView;
    }
}
