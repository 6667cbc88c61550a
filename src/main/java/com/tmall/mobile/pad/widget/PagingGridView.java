/*
 * Grid that asks a Pageable for the next page once its last item is on screen. The view registers
 * itself as its own scroll listener. Each scroll callback fires onLoadMore only when no load is
 * running, more data exists and a listener is set. After firing it sets isLoading, so the caller
 * must call setIsLoading(false) when the page arrives and setHasMore(false) when no pages remain.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class PagingGridView extends GridView implements AbsListView.OnScrollListener {

    /**
     * Set to true here when onLoadMore fires and cleared only by the caller, which blocks repeated
     * requests while a page loads.
     */
    private boolean isLoading;
    private boolean hasMore;
    private Pageable pageableListener;

    public PagingGridView(Context context) {
        this(context, null);
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public PagingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
    }

    private void registerScrollListener() {
        setOnScrollListener(this);
    }

    public void setPagableListener(Pageable pageableListener) {
        this.pageableListener = pageableListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        // True when the last item is visible: for example, a first visible item of 20 plus 10
        // visible items equals a total of 30.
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

    public interface Pageable {
        public void onLoadMore();
    }
}
