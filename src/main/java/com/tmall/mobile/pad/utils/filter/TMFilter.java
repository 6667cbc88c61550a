/*
 * A single-method predicate: accept returns true when the object passes.
 */
package com.tmall.mobile.pad.utils.filter;

public interface TMFilter<T> {
    public boolean accept(T object);
}
