package com.tmall.mobile.pagingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import unnamed.PageListener;
import unnamed.Pagination;

/**
 * 可以在底部加载更多
 *
 */
public class PagingGridView extends GridView implements AbsListView.OnScrollListener {
	private PageListener pagingListener;
	/**
	 * Set when a page request is sent and cleared only by finishLoading(). While it is true,
	 * scrolling to the end sends no further request.
	 */
	private volatile boolean loading;
	private Pagination pager;

	/**
	 * Construct a new GridView with the given context's theme.
	 *
	 * @param context The Context the view is running in, through which it can
	 *                access the current theme, resources, etc.
	 */
	public PagingGridView(Context context) {
		this(context, null);
	}

	/**
	 * Construct a new GridView with the given context's theme and the
	 * supplied attribute set.
	 *
	 * @param context The Context the view is running in, through which it can
	 *                access the current theme, resources, etc.
	 * @param attrs   The attributes of the XML tag that is inflating the view.
	 */
	public PagingGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	/**
	 * Construct a new GridView with the given context's theme and the
	 * supplied attribute set.
	 *
	 * @param context  The Context the view is running in, through which it can
	 *                 access the current theme, resources, etc.
	 * @param attrs    The attributes of the XML tag that is inflating the view.
	 * @param defStyle An attribute in the current theme that contains a
	 *                 reference to a style resource that supplies default values for
	 *                 the view. Can be 0 to not look for defaults.
	 */
	public PagingGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		pager = new Pagination();
		// The view is its own scroll listener. A later setOnScrollListener call replaces it, and
		// paging then stops.
		this.setOnScrollListener(this);
	}

	public void setPagingListener(PageListener pagingListener) {
		this.pagingListener = pagingListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Asks for the next page once the last adapter item is visible, for example first 40 + 10
	 * visible == 50 total.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty adapter never triggers a load, so the caller must fetch the first page.
		if (totalItemCount == 0) {
			return;
		}
		if (!loading && pager.hasMore() && firstVisibleItem + visibleItemCount == totalItemCount) {
			if (pagingListener != null) {
				// The flag is set only when a listener exists. Without one, the next scroll
				// callback checks again.
				loading = true;
				pagingListener.onNextPage(pager.currentPage);
			}
		}

	}

	public long getCurrentPage() {
		return pager.currentPage;
	}

	public void setCurrentPage(long currentPage) {
		pager.setCurrentPage(currentPage);
	}

	public void setTotalPage(long totalPage) {
		pager.setTotalPageNum(totalPage);
	}

	/**
	 * Call this after every page result, on success or failure, or no later page is ever
	 * requested.
	 */
	public void finishLoading() {
		this.loading = false;
		pager.pageLoaded();
	}
}
