package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A toolbar with a second menu at its start, beside the usual one at its end. Items of both menus
 * report to the toolbar's menu item click listener.
 */
public class MultiMenuToolbar extends Toolbar {

    private final ActionMenuView leftMenuView;
    private OnMenuItemClickListener menuItemClickListener;

    public MultiMenuToolbar(Context context) {
        this(context, null);
    }

    public MultiMenuToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftMenuView = new ActionMenuView(context);
        leftMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            }
        });
        addView(leftMenuView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
        super.setOnMenuItemClickListener(listener);
    }

    public Menu getLeftMenu() {
        return leftMenuView.getMenu();
    }

    public void inflateLeftMenu(int resId) {
        Menu menu = getLeftMenu();
        menu.clear();
        new SupportMenuInflater(getContext()).inflate(resId, menu);
    }
}
