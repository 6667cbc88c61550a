/*
 * Extends a component filter so that a component passes only when the inherited check accepts it
 * and TMOrderViewType maps it to a view type other than UNKNOWN.
 */
package com.tmall.mobile.pad.ui.order.filter;

import com.tmall.mobile.pad.ui.order.views.TMOrderViewType;
import com.tmall.mobile.pad.utils.filter.TMFilter;
import com.tmall.mobile.pad.utils.filter.TMFilterWrapper;

import unnamed.ComponentBase;

public class TMNonViewFilter extends TMFilterWrapper<ComponentBase> implements TMFilter<ComponentBase> {

    public TMNonViewFilter(TMFilter<ComponentBase> innerFilter) {
        super(innerFilter);
    }

    @Override
    public boolean accept(ComponentBase component) {
        return super.accept(component) && isView(component);
    }

    /**
     * Any component mapped to UNKNOWN counts as a non-view; being public, this test can also be
     * called on its own, without the inherited check.
     */
    public boolean isView(ComponentBase component) {
        return TMOrderViewType.getOrderViewType(component) != TMOrderViewType.UNKNOWN;
    }

}
