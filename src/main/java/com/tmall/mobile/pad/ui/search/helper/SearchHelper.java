package com.tmall.mobile.pad.ui.search.helper;

import android.text.TextUtils;

import java.util.Set;

/**
 * Small helpers of the search result page: paging and the brand filter's ids.
 */
public class SearchHelper {

    /**
     * Pages needed for the given number of results; a last, partly filled page counts as one.
     */
    public static long calculateTotalPage(long totalResults, int pageSize) {
        return (totalResults + pageSize - 1) / pageSize;
    }

    /**
     * The ids joined by commas, the form the search request's brand filter takes; empty for none.
     */
    public static String extractIds(Set<Long> ids) {
        return TextUtils.join(",", ids);
    }
}
