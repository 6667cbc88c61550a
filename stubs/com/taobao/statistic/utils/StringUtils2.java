/*
 * Stand-in for the maker's statistics SDK class com.taobao.statistic.utils.StringUtils2.
 */
package com.taobao.statistic.utils;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
