package com.android.internal.util;

/**
 * The hidden platform interface Fresco's MemoryCache uses; android-all 15 no longer has it, so
 * the host (Robolectric) gets it from here.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
