/*
 * Horizontal list with the same load-more rule as the paging grid: it listens to its own scroll
 * events and calls Pageable.onLoadMore once the last item is visible. hasMore starts false, so
 * nothing loads until setHasMore(true) is called. After each request, setIsLoading(false) must be
 * called before another one can fire.
 */
package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

public class PagingHListView extends HListView implements AbsHListView.OnScrollListener {

    private boolean isLoading = false;
    private boolean hasMore = false;
    private Pageable pageableListener;

    public PagingHListView(Context context) {
        super(context);
        registerScrollListener();
    }

    public PagingHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener();
    }

    private void registerScrollListener(){
        setOnScrollListener(this);
    }

    public void setPageableListener(Pageable pagableListener) {
        this.pageableListener = pagableListener;
    }

    @Override
    public void onScrollStateChanged(AbsHListView listView, int scrollState) {

    }

    @Override
    public void onScroll(AbsHListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items, 0 + 0 == 0 would count as reaching the end, so this return keeps an empty
        // list from requesting a page.
        if (totalItemCount == 0) {
            return;
        }
        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
        if (!isLoading && hasMore && loadMore && pageableListener != null) {
            // The flag is set before the callback so that later scroll events cannot request the
            // same page again until the caller resets it.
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
