package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's empty view: a spinner while the first page loads, and a message (an error, or "no
 * results") in its place when there is nothing to show.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        addView(progressBar);
        addView(messageView);
    }

    /** Puts this view beside the list, in the list's parent, as the list's empty view. */
    public LoadingView attachTo(AbsListView listView) {
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null && getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setEmptyView(this);
        return this;
    }

    public void start() {
        messageView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stop() {
        progressBar.setVisibility(GONE);
    }

    public void setLoadingMessage(String message) {
        progressBar.setVisibility(GONE);
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }

    public void hideLoadingMessage() {
        messageView.setVisibility(View.GONE);
    }
}
