/*
 * Base row view for one order component, laid out as a padded, vertically centred horizontal
 * LinearLayout. Callers give it a component through setComponent, which stores it and then calls
 * the subclass's updateComponent to refresh the display. Subclasses can call updateVisibility to
 * hide, show or disable the row according to the component's status.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.TMOrderActionListener;

import unnamed.TMComponent;
import unnamed.ButtonStatus;

/**
 * the component to view model is a one-one relationship
 */
public abstract class TMComponentView<T extends TMComponent> extends LinearLayout {
    public T component;
    public TMOrderActionListener actionListener;

    public TMComponentView(Context context) {
        super(context);
        initLayout();
    }

    public TMComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout () {
        Resources r = getContext().getResources();

        // The vertical padding uses the normal element spacing, and the horizontal padding reuses
        // the large text-size dimension as its pixel value.
        int v = r.getDimensionPixelSize(R.dimen.tm_element_spacing_normal);
        int h = r.getDimensionPixelSize(R.dimen.default_text_size_large);

        this.setPadding(h, v, h, v);
        this.setMinimumHeight(r.getDimensionPixelSize(R.dimen.tm_list_item_height));
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The cast to T is unchecked because of erasure, so a component of the wrong subtype is not
     * rejected here and fails later, where the subclass uses it.
     */
    public void setComponent(TMComponent component) {
        this.component = (T)component;

        updateComponent();
    }

    public T getComponent() {
        return this.component;
    }

    public void setOnActionListener(TMOrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Requires a component to be set. HIDDEN makes the row GONE so it takes no space; any other
     * status shows it, and the row is disabled only for DISABLE.
     */
    protected void updateVisibility() {
        if (this.component.getStatus() == ButtonStatus.HIDDEN) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.setEnabled(this.component.getStatus() != ButtonStatus.DISABLE);
        }
    }

    /**
     * Called by setComponent after the field is assigned, so implementations can read component.
     */
    public abstract void updateComponent();

}
