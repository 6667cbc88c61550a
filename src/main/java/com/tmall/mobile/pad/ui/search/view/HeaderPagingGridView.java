/*
 * Extends PagingGridView so that fixed header views sit above the adapter's items, each header
 * spanning a full row. Headers are kept in headerViews, and setAdapter wraps the given adapter in
 * HeaderViewGridAdapter whenever that list is non-empty; the wrapper keeps the same list object,
 * so later header changes reach it directly. The wrapper gives each header numColumns positions:
 * the first holds the header's full-width layout, the rest hold invisible placeholders, and
 * adapter items follow with shifted positions. onMeasure passes the resolved column count to the
 * wrapper after each measure, so its position arithmetic follows the grid. Headers must be added
 * before a plain adapter is set.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.tmall.mobile.pagingview.PagingGridView;

import java.util.ArrayList;

/**
 * Paging grid view that can show full-width header views above its items.
 */
public class HeaderPagingGridView extends PagingGridView {
    /**
     * Shared by reference with the HeaderViewGridAdapter built in setAdapter, so changes here
     * alter what that adapter reports.
     */
    private ArrayList<FixedViewInfo> headerViews = new ArrayList<FixedViewInfo>();

    public HeaderPagingGridView(Context context) {
        super(context);
        initView();
    }

    public HeaderPagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderPagingGridView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // Header rows are drawn wider than one column cell. This calls super directly because the
        // override below ignores every later call.
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the super measure, getNumColumns holds the resolved count; the wrapper notifies
        // its observers only if that count differs from its own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignore, since the header rows depend on not being clipped
    }

    /**
     * Add a fixed view to appear at the top of the grid. If addHeaderView is
     * called more than once, the views will appear in the order they were added.
     * <p>
     * NOTE: Call this before calling setAdapter, so the supplied adapter can be
     * wrapped with one that also accounts for header views.
     *
     * @param v    The view to add.
     * @param data Data to associate with this view
     * @param isSelectable whether the item is selectable
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // Throws only when a plain adapter is already set; when the adapter is the wrapper, adding
        // works because the list is shared.
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }
        FixedViewInfo info = new FixedViewInfo();
        // Wraps the header in a frame that measures to the grid's inner width, so it spans every
        // column.
        FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        fl.addView(v);
        info.view = v;
        info.layout = fl;
        info.data = data;
        info.selectable = isSelectable;
        headerViews.add(info);
        // A non-null adapter here must be the wrapper, since any other adapter threw above;
        // notifying makes the grid pick up the new positions.
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Add a selectable fixed view without data to appear at the top of the grid.
     *
     * @param v The view to add.
     */
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /**
     * Removes a previously-added header view.
     *
     * @param v The view to remove
     * @return true if the view was removed, false if the view was not a header
     * view
     */
    public boolean removeHeaderView(View v) {
        // With no headers, this returns false without touching the adapter.
        if (headerViews.size() > 0) {
            boolean result = false;
            ListAdapter adapter = getAdapter();
            // The cast relies on any adapter set while headers existed being the wrapper;
            // addHeaderView refuses to add headers after a plain adapter is set.
            if (adapter != null && ((HeaderViewGridAdapter) adapter).removeHeader(v)) {
                result = true;
            }
            // Removes the entry from the same list the wrapper uses; this also covers the case
            // where no adapter has been set.
            removeFixedView(v, headerViews);
            return result;
        }
        return false;
    }

    /**
     * Clears the shared list through the wrapper; with no adapter or a plain adapter, it returns
     * false and leaves the list unchanged.
     */
    public boolean removeAllHeaders() {
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).removeAllHeader();
            return true;
        }
        return false;
    }

    /*
     * Removes a header's FixedViewInfo from the supplied list.
     */
    private void removeFixedView(View v, ArrayList<FixedViewInfo> where) {
        // Stops at the first entry whose view matches, so a view added twice loses only one entry
        // per call.
        int len = where.size();
        for (int i = 0; i < len; ++i) {
            FixedViewInfo info = where.get(i);
            if (info.view == v) {
                where.remove(i);
                break;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The wrapper is used only when headers exist; otherwise the plain adapter is set, and
        // later addHeaderView calls will throw.
        if (headerViews.size() > 0) {
            HeaderViewGridAdapter headerAdapter = new HeaderViewGridAdapter(
                    headerViews, adapter);
            int numColumns = getNumColumns();
            // The wrapper starts at 1 column, and setNumColumns rejects values below 1. Counts of
            // 1 or less, such as before the first measure, are skipped until onMeasure supplies
            // the resolved count.
            if (numColumns > 1) {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The target width is the grid's measured width minus its horizontal padding, for
            // example 800 - 16 - 16 = 768. The parent's measure mode is kept, so the header spans
            // the whole grid rather than one cell.
            int targetWidth = HeaderPagingGridView.this.getMeasuredWidth()
                    - HeaderPagingGridView.this.getPaddingLeft()
                    - HeaderPagingGridView.this.getPaddingRight();
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(targetWidth,
                            MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec);
        }

    }

    /**
     * Per-header record: view is the caller's view, layout is the full-width frame that getView
     * returns, and data and selectable feed getItem and isEnabled.
     */
    static class FixedViewInfo {
        /**
         * The view to add to the grid
         */
        public View view;
        /**
         * The layout to nest the view in
         */
        public ViewGroup layout;
        /**
         * The data backing the view. This is returned from
         * {@link ListAdapter#getItem(int)}.
         */
        public Object data;
        /**
         * <code>true</code> if the fixed view should be selectable in the
         * grid
         */
        public boolean selectable;

        /**
         * Private, so only code inside HeaderPagingGridView creates these records.
         */
        private FixedViewInfo() {
        }
    }


    /**
     * Maps grid positions onto headers, placeholders and the wrapped adapter. The first
     * headersCount * numColumns positions belong to headers: position p is header p / numColumns
     * when p % numColumns == 0, and a placeholder otherwise. Later positions map to wrapped item p
     * - headersCount * numColumns. With 2 headers and 3 columns, positions 0 and 3 are headers, 1,
     * 2, 4 and 5 are placeholders, and position 6 is wrapped item 0.
     */
    static class HeaderViewGridAdapter implements Filterable,
            WrapperListAdapter {
        private final ListAdapter wrappedAdapter;
        /**
         * Fixed at construction; a null adapter gives false, and every method below allows a null
         * wrapped adapter.
         */
        private final boolean wrappedIsFilterable;
        ArrayList<HeaderPagingGridView.FixedViewInfo> headerViewInfos;
        /**
         * Cached result of allHeadersEnabled, recomputed after each removal.
         */
        boolean headersSelectable;
        private int numColumns = 1;
        // This is used to notify the container of updates relating to number of
        // columns
        // shown.
        private final DataSetObservable dataSetObservable = new DataSetObservable();

        public HeaderViewGridAdapter(
                ArrayList<HeaderPagingGridView.FixedViewInfo> headerViewInfos,
                ListAdapter adapter) {
            wrappedAdapter = adapter;
            wrappedIsFilterable = adapter instanceof Filterable;
            if (headerViewInfos == null) {
                throw new IllegalArgumentException(
                        "headerViewInfos cannot be null");
            }
            this.headerViewInfos = headerViewInfos;
            headersSelectable = allHeadersEnabled(this.headerViewInfos);
        }

        public int getHeadersCount() {
            return headerViewInfos.size();
        }

        public boolean isEmpty() {
            // Empty only when there are no headers and the wrapped adapter is missing or empty.
            return (wrappedAdapter == null || wrappedAdapter.isEmpty()) && getHeadersCount() == 0;
        }

        /**
         * Set the number of columns in the grid
         *
         * @param columns The column count, must be 1 or more
         */
        public void setNumColumns(int columns) {
            if (columns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            // Notifies only on a real change, so the repeated calls from onMeasure cause no
            // notification while the count stays the same.
            if (numColumns != columns) {
                numColumns = columns;
                notifyDataSetChanged();
            }
        }

        private boolean allHeadersEnabled(
                ArrayList<HeaderPagingGridView.FixedViewInfo> headers) {
            // A null or empty list counts as all selectable and returns true.
            if (headers != null) {
                for (HeaderPagingGridView.FixedViewInfo header : headers) {
                    if (!header.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        public boolean removeHeader(View v) {
            for (int i = 0; i < headerViewInfos.size(); i++) {
                HeaderPagingGridView.FixedViewInfo info = headerViewInfos.get(i);
                if (info.view == v) {
                    headerViewInfos.remove(i);
                    headersSelectable = allHeadersEnabled(headerViewInfos);
                    // Notifies only this adapter's own observable, not the wrapped adapter.
                    dataSetObservable.notifyChanged();
                    return true;
                }
            }
            return false;
        }

        public boolean removeAllHeader() {
            headerViewInfos.clear();
            headersSelectable = allHeadersEnabled(headerViewInfos);
            dataSetObservable.notifyChanged();
            return true;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (wrappedAdapter != null) {
                count = wrappedAdapter.getCount();
            }
            // Each header takes a whole row: 2 headers, 3 columns and 10 items give 10 + 2 * 3 =
            // 16.
            return count + getHeadersCount() * numColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // With no wrapped adapter this is true whatever the headers' flags are.
            return wrappedAdapter == null
                    || (headersSelectable && wrappedAdapter
                    .areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            // Header
            if (position < numHeadersAndPlaceholders) {
                // Placeholders are never enabled; a header's first cell is enabled only when its
                // selectable flag is set.
                return (position % numColumns == 0)
                        && headerViewInfos.get(position / numColumns).selectable;
            }
            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter != null && adjPosition < wrappedAdapter.getCount()) {
                return wrappedAdapter.isEnabled(adjPosition);
            }
            // Out of bounds
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public Object getItem(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            // Header
            if (position < numHeadersAndPlaceholders) {
                if (position % numColumns == 0) {
                    return headerViewInfos.get(position / numColumns).data;
                }
                // Placeholder cells have no data item.
                return null;
            }
            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter != null && adjPosition < wrappedAdapter.getCount()) {
                return wrappedAdapter.getItem(adjPosition);
            }
            // Out of bounds
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public long getItemId(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (wrappedAdapter != null
                    && position >= numHeadersAndPlaceholders) {
                int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
            // Headers, placeholders and out-of-range positions all return -1 here, whereas getItem
            // throws for out-of-range positions.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.hasStableIds();
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header
            View result;
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                // The header cell returns its stored layout directly and ignores convertView.
                View headerViewContainer = headerViewInfos.get(
                        position / numColumns).layout;
                if (position % numColumns == 0) {
                    result = headerViewContainer;
                } else {
                    if (convertView == null) {
                        // Create a new dummy View
                        result = new View(parent.getContext());
                    } else {
                        result = convertView;
                    }
                    // Invisible placeholder filling the rest of the header row
                    result.setVisibility(View.INVISIBLE);
                    // Gives the placeholder the header's current height so the row lines up; a
                    // header that has not been laid out yet has height 0.
                    result.setMinimumHeight(headerViewContainer.getHeight());
                }
                return result;
            }
            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter != null) {
                if (adjPosition < wrappedAdapter.getCount()) {
                    result = wrappedAdapter.getView(adjPosition, convertView,
                            parent);
                    return result;
                }
            }
            // Out of bounds
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public int getItemViewType(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders
                    && (position % numColumns != 0)) {
                // Placeholders use the type number just past the wrapped adapter's types, the
                // extra type that getViewTypeCount adds, so recycled placeholders are never passed
                // to the wrapped adapter. With no wrapped adapter this is 1, within the count of
                // 2.
                return (wrappedAdapter != null) ? wrappedAdapter
                        .getViewTypeCount() : 1;
            }
            // Adapter
            if (wrappedAdapter != null
                    && position >= numHeadersAndPlaceholders) {
                int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemViewType(adjPosition);
                }
            }
            // Header cells and out-of-range positions get the header-or-footer type, which is
            // negative and so is not recycled.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            if (wrappedAdapter != null) {
                // One extra type beyond the wrapped adapter's, reserved for placeholders.
                return wrappedAdapter.getViewTypeCount() + 1;
            }
            return 2;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The same observer is registered with both, so both header changes and wrapped data
            // changes reach the grid; unregistering mirrors this.
            dataSetObservable.registerObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        public Filter getFilter() {
            if (wrappedIsFilterable) {
                return ((Filterable) wrappedAdapter).getFilter();
            } else {
                // Returns null when the wrapped adapter is not Filterable or is null.
                return null;
            }
        }

        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        public void notifyDataSetChanged() {
            dataSetObservable.notifyChanged();
        }
    }

}
