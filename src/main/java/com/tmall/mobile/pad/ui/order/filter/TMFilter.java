/*
 * Contract for deciding whether a single object should be kept or dropped.
 */
package com.tmall.mobile.pad.ui.order.filter;

public interface TMFilter<T> {
    public boolean accept(T object);
}
