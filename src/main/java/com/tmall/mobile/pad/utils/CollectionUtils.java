package com.tmall.mobile.pad.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The numbers the strings spell, in order; a string that is no number is skipped. */
    public static List<Integer> strs2Ints(List<String> strings) {
        List<Integer> ints = new ArrayList<Integer>();
        if (strings != null) {
            for (String s : strings) {
                try {
                    ints.add(Integer.valueOf(s.trim()));
                } catch (RuntimeException ignored) {
                    // not a number
                }
            }
        }
        return ints;
    }
}
