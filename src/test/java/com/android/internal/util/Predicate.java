package com.android.internal.util;

/** The hidden platform interface Fresco's memory cache names; gone from the SDK Robolectric runs. */
public interface Predicate<T> {
    boolean apply(T t);
}
