package com.android.internal.util;

/** Test-only: the platform interface Fresco 0.4.0 links against, gone from newer Android. */
public interface Predicate<T> {
    boolean apply(T t);
}
