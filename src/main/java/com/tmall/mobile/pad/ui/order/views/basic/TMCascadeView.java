/*
 * A select row that folds or unfolds its model on each tap, showing the title, empty content and
 * an arrow that points down while the model is expanded.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.view.View;

import com.tmall.mobile.pad.R;

import unnamed.CascadeModel;

public class TMCascadeView extends TMBaseSelectView<CascadeModel> implements View.OnClickListener {

    public TMCascadeView(Context context) {
        super(context);
        setupStyle();
    }

    /**
     * The base class's own private setup is a separate method and has already run, so the layout
     * exists when this listener is set.
     */
    private void setupStyle() {
        this.setOnClickListener(this);
    }

    @Override
    public void updateComponent() {
        setTitle(component.getTitle());
        setContent("");
        updateVisibility();
        updateArrow();
    }

    @Override
    public void onClick(View v) {
        if (component.isExpand()) {
            component.fold();
        } else {
            component.unfold();
        }
        updateArrow();
        // The arrow is redrawn from the new state first, then the linkage delegate is told about
        // the change.
        component.notifyLinkageDelegate();
    }

    private void updateArrow() {
        arrowView.setImageResource(component.isExpand() ? R.drawable.tmall_icon_arrow_down : R.drawable.tmall_icon_arrow);
    }
}
