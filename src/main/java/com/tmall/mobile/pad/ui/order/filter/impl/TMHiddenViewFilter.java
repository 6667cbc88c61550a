/*
 * Keeps a component only when the wrapped filter accepts it and its status is not HIDDEN. Filters
 * can be nested, so each wrapper adds one more condition to the chain.
 */
package com.tmall.mobile.pad.ui.order.filter.impl;

import com.tmall.mobile.pad.ui.order.filter.TMFilter;
import com.tmall.mobile.pad.ui.order.filter.TMFilterWrapper;

import unnamed.TMComponent;
import unnamed.ButtonStatus;

/**
 * remove the hidden components
 */
public class TMHiddenViewFilter extends TMFilterWrapper<TMComponent> implements TMFilter<TMComponent> {
    public TMHiddenViewFilter(TMFilter<TMComponent> filter) {
        super(filter);
    }

    @Override
    public boolean accept(TMComponent component) {
        // The wrapped filter is checked first, and the && short-circuits, so isHidden runs only
        // for components the inner chain already accepted.
        return super.accept(component) && !isHidden(component);
    }

    private boolean isHidden(TMComponent component) {
        return component.getStatus() == ButtonStatus.HIDDEN;
    }
}
