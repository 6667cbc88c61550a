package com.tmall.mobile.pad.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are platform fragments (android.app.Fragment), as the support library's
 * FragmentTabHost is for support fragments. Each tab names a fragment class and its arguments;
 * the fragment is created the first time its tab is shown and detached while another tab is.
 * Fragments are only attached once the host is attached to a window.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabInfo mLastTab;
    private boolean mAttached;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab's own content is an empty view; the fragment's view goes into the container.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Fragments the manager restored for a re-created page are taken over; only the current
        // tab's stays attached.
        String current = getCurrentTabTag();
        FragmentTransaction restored = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && tab.tag.equals(current)) {
                mLastTab = tab;
                restored.attach(tab.fragment);
            } else if (tab.fragment != null && !tab.fragment.isDetached()) {
                restored.detach(tab.fragment);
            }
        }
        restored.commit();
        FragmentTransaction ft = doTabChanged(current);
        if (ft != null) {
            ft.commit();
        }
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId);
            if (ft != null) {
                ft.commit();
            }
        }
    }

    private FragmentTransaction doTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null || mLastTab == newTab) {
            return null;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
