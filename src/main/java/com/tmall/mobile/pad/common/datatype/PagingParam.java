/*
 * Tracks paging through a result list: moreLoaded advances both the page number and the
 * loaded-page count, hasMore compares loadedPages × pageSize with total, and reset restarts at
 * page 1.
 */
package com.tmall.mobile.pad.common.datatype;

public class PagingParam {
    public String keyword;
    public long page;
    public long pageSize;
    public long total;
    private long loadedPages;

    public void moreLoaded() {
        page++;
        loadedPages++;
    }

    public boolean hasMore() {
        return loadedPages * pageSize < total;
    }

    public void reset() {
        total = 0;
        page = 1;
        loadedPages = 0;
    }
}
