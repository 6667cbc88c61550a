package com.tmall.mobile.pad.ui.home.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ItemViewHolder;

/**
 * View holder of an adapter's row: get() inflates the layout for a new row or takes the holder
 * back from a recycled one; getView (ItemViewHolder's) finds a child once and keeps it.
 */
public class CommonViewHolder extends ItemViewHolder {

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        getConvertView().setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int position,
                                       int layoutId) {
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getmConvertView() {
        return getConvertView();
    }
}
