/*
 * Vertical list that requests more data when it is scrolled to its end, using the same flags as
 * the grid and horizontal variants. The caller opens paging with setHasMore(true). It reacts to
 * each onLoadMore by fetching data, then calling setIsLoading(false), and setHasMore(false) once
 * the data is exhausted.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 无限滚动的ListView
 */

public class PagingListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Both flags start false, so no page is requested until the caller enables hasMore.
     */
    private boolean isLoading = false;
    private boolean hasMore = false;
    private Pageable pageableListener;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener();
    }

    private void registerScrollListener() {
        setOnScrollListener(this);
    }

    public void setPageableListener(Pageable pageableListener) {
        this.pageableListener = pageableListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        // For example, items 40 to 49 visible out of 50 gives 40 + 10 == 50, which starts a load
        // if the other conditions hold.
        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
        if (!isLoading && hasMore && loadMore && pageableListener != null) {
            isLoading = true;
            pageableListener.onLoadMore();
        }
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 接口 ，监听滚动加载更多
     */
    public interface Pageable {
        public void onLoadMore();
    }
}
