/*
 * Keeps a component only when the wrapped filter accepts it and TMOrderViewType maps it to a type
 * other than UNKNOWN. This lets a list drop components that have no view type.
 */
package com.tmall.mobile.pad.ui.order.filter.impl;

import com.tmall.mobile.pad.ui.order.filter.TMFilter;
import com.tmall.mobile.pad.ui.order.filter.TMFilterWrapper;
import com.tmall.mobile.pad.ui.order.views.TMOrderViewType;

import unnamed.TMComponent;

/**
 * remove the components that have no known view type
 */
public class TMNonViewFilter extends TMFilterWrapper<TMComponent> implements TMFilter<TMComponent> {
    public TMNonViewFilter(TMFilter<TMComponent> filter) {
        super(filter);
    }

    @Override
    public boolean accept(TMComponent component) {
        // The wrapped filter runs first; isView is evaluated only if it accepts the component.
        return super.accept(component) && isView(component);
    }

    public boolean isView(TMComponent component) {
        // The result depends on the component's type, tag and, for synthetic components, their
        // validity, as resolved by getOrderViewType.
        return TMOrderViewType.getOrderViewType(component) != TMOrderViewType.UNKNOWN;
    }
}
