package com.android.internal.util;

/**
 * The host's part: the platform interface that Fresco 0.4.0's memory caches use. Android had it
 * up to API 25; the Android that Robolectric plays here is newer, so the host supplies it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
