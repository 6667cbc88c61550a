package com.tmall.mobile.pad.ui.order.filter;

/**
 * wraps another filter; a null wrapped filter accepts everything
 */
public class TMFilterWrapper<T> implements TMFilter<T> {
    private TMFilter<T> filter;

    /**
     * A null filter is allowed and ends the chain.
     */
    public TMFilterWrapper(TMFilter<T> filter) {
        this.filter = filter;
    }

    @Override
    public boolean accept(T t) {
        // Subclasses call this first and join their own check with &&, so once an inner filter
        // rejects an item, outer checks are skipped.
        return filter != null ? filter.accept(t) : true;
    }
}
