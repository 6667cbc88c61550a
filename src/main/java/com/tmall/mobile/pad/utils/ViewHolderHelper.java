/*
 * Caches the child views of a list item by id, so an adapter looks each one up once with putViewIn
 * and then reads it back with retrieveView or setText. It also carries one arbitrary tag object,
 * returned with an unchecked cast.
 */
package com.tmall.mobile.pad.utils;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Helper class to hold Views of ListView or GridView Adapter
 */
public class ViewHolderHelper {
    public final SparseArray<View> views = new SparseArray<View>();

    private Object tag;

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(@IdRes final int id) {
        return (T)views.get(id);
    }

    public void putViewIn(@IdRes final int id, final View root) {
        views.put(id, root.findViewById(id));
    }

    public ViewHolderHelper setText(@IdRes final int id, final CharSequence text) {
        TextView tv = retrieveView(id);
        // Fails on a null view unless putViewIn ran for this id first, and the cached view must be
        // a TextView.
        tv.setText(text);
        return this;
    }


    public  <T> void setTag(T t) {
        this.tag = t;
    }

    @SuppressWarnings("unchecked")
    public  <T> T getTag() {
        return (T)tag;
    }

}
