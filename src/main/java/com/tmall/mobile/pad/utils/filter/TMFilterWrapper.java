/*
 * Wraps an optional TMFilter so that a null filter accepts every object; otherwise accept defers
 * to the wrapped filter.
 */
package com.tmall.mobile.pad.utils.filter;

public class TMFilterWrapper<T> implements TMFilter<T> {

    private TMFilter<T> filter;

    public TMFilterWrapper(TMFilter<T> filter) {
        this.filter = filter;
    }

    @Override
    public boolean accept(T object) {
        return (filter == null) || filter.accept(object);
    }
}
