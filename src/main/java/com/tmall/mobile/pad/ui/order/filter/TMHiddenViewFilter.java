/*
 * Extends a component filter so that a component passes only when the inherited check accepts it
 * and its status is anything other than HIDDEN.
 */
package com.tmall.mobile.pad.ui.order.filter;

import com.tmall.mobile.pad.utils.filter.TMFilter;
import com.tmall.mobile.pad.utils.filter.TMFilterWrapper;

import unnamed.ComponentBase;
import unnamed.ComponentStatus;

public class TMHiddenViewFilter extends TMFilterWrapper<ComponentBase> implements TMFilter<ComponentBase> {

    public TMHiddenViewFilter(TMFilter<ComponentBase> innerFilter) {
        super(innerFilter);
    }

    @Override
    public boolean accept(ComponentBase component) {
        // The inherited check runs first; because && short-circuits, isHidden is reached only when
        // it returns true.
        return super.accept(component) && !isHidden(component);
    }

    private boolean isHidden(ComponentBase component) {
        return component.getStatus() == ComponentStatus.HIDDEN;
    }

}
