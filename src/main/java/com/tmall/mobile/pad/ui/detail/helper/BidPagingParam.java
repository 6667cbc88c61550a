/*
 * Paging state for bid lists: setTotal stores the server total, each loadMore adds the fetched
 * count and advances pageIndex, and hasMore compares the two.
 */
package com.tmall.mobile.pad.ui.detail.helper;

import com.tmall.mobile.pad.common.datatype.PagingParam;

public class BidPagingParam extends PagingParam {

	private long loadedCount;
	protected long totalCount;
	public long pageIndex;

	public BidPagingParam() {
		super();
		totalCount = 0;
		pageIndex = 1;
		loadedCount = 0;
	}

	public void setTotal(long value) {
		this.totalCount = value;
	}

	public void loadMore(int count) {
		this.loadedCount += count;
		this.pageIndex++;
	}

	@Override
	public boolean hasMore() {
		// Stays false until setTotal gives a positive total.
		return loadedCount < totalCount;
	}
}
