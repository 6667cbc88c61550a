/*
 * Reads and writes single typed values in one private SharedPreferences file named
 * com.tmall.mobile.pad, fetched anew from the given Context on each call. Each put opens an
 * editor, stores one key and commits at once. Each get has a short form with a fixed default: null
 * for strings, -1 for numbers and false for booleans. Only putString warns about keys lacking a
 * dot; the other writers and all readers skip that check.
 */
package com.tmall.mobile.pad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class PreferencesUtils {

    private static final String TAG = PreferencesUtils.class.getSimpleName();

    /**
     * Private constructor to prevent instantiation. Not intended for normal
     * use.
     */
    private PreferencesUtils() {
        // Throwing here also stops creation through reflection, since the class holds only static
        // helpers.
        throw new AssertionError();
    }

    /**
     * Only logs a warning and never rejects the key. It fires for a null or empty key, or for one
     * without a dot.
     */
    private static void checkNamespace(String key) {
        if (TextUtils.isEmpty(key) || !key.contains(".")) {
            Log.w(TAG, "Key without namespace may get conflicts");
        }
    }


    public static boolean putString(Context context, String key, String value) {
        // Logs only; the value is written whether or not the key has a namespace.
        checkNamespace(key);
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks until the write finishes and returns whether it succeeded, and that result
        // goes straight back to the caller.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null, so callers must handle null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE);
        // For this and every other getter, reading a key that was stored with a different type
        // makes SharedPreferences throw ClassCastException.
        return settings.getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // -1 doubles as the not-set marker, so a stored -1 cannot be told apart from a missing
        // key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        // The int literal -1 widens to -1L, so a missing key reads as -1.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // -1 widens to -1.0f, which is indistinguishable from a stored -1.0f.
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false both for a missing key and for a stored false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences(
                "com.tmall.mobile.pad",
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

}
