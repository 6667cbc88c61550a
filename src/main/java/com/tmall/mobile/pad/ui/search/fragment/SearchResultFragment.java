/*
 * Runs searches and shows their results in a paging grid. A request arriving on the bus is reset
 * to page 1 with 20 items per page and sent through SearchBiz. Each SearchResult that comes back
 * either starts a new list, rebuilding the adapter and minisite header, or appends a further page.
 * Results that arrive before any next-page load are also posted sticky as a SearchModel, so the
 * search bar can read the current request and brands. The grid asks for more pages through
 * onNextPage, which reuses the same request with a new page number.
 */
package com.tmall.mobile.pad.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.search.adapter.SearchResultAdapter;
import com.tmall.mobile.pad.ui.search.biz.SearchBiz;
import com.tmall.mobile.pad.ui.search.data.SearchModel;
import com.tmall.mobile.pad.ui.search.event.MinisiteEnterShop;
import com.tmall.mobile.pad.ui.search.helper.SearchHelper;
import com.tmall.mobile.pad.ui.search.view.HeaderPagingGridView;
import com.tmall.mobile.pad.ui.search.view.MinisiteView;
import com.tmall.mobile.pad.widget.LoadingView;

import java.util.List;

import cyvolor.mtop.tmall.search.searchItems.Minisite;
import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;
import cyvolor.mtop.tmall.search.searchItems.SearchItem;
import cyvolor.mtop.tmall.search.searchItems.SearchResult;

import unnamed.PageListener;

public class SearchResultFragment extends TMBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PageListener {

    private HeaderPagingGridView gridView;

    private SearchResultAdapter adapter;

    private boolean shouldPostSticky = true;

    /**
     * Created in onAttach and dropped in onDetach, so searches go through it only while the
     * fragment is attached.
     */
    private SearchBiz biz;

    private SearchModel model;

    private View emptyView;

    public SearchResultFragment() {
        sticky = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        biz = new SearchBiz(messageBus);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        biz = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        emptyView = view.findViewById(R.id.empty_view);
        gridView = (HeaderPagingGridView) view.findViewById(android.R.id.list);
        new LoadingView(getActivity()).attachTo(gridView).start();
        gridView.setPagingListener(this);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof HeaderPagingGridView && parent.getAdapter() != null) {
            // The item is read from the grid's adapter at the clicked position and opened by its
            // id.
            final SearchItem item = (SearchItem) parent.getAdapter().getItem(position);
            if (item != null) {
                NavigatorUtils.viewDetail(getActivity(), String.valueOf(item.item_id));
            }
        }
    }

    public void onEventMainThread(MtopTmallSearchSearchItemsRequest request) {
        if (messageBus != null) {
            // The handled request is removed from the sticky store so later subscribers do not
            // receive it again.
            messageBus.removeStickyEvent(request);
        }
        model = new SearchModel();
        model.request = request;
        shouldPostSticky = true;
        // Each new request starts from page 1 with 20 per page, overwriting any page number left
        // from earlier paging.
        model.request.page_no = 1;
        model.request.page_size = 20;
        gridView.setCurrentPage(model.request.page_no);
        biz.search(model.request);
    }

    public void onEventMainThread(SearchResult result) {
        model.result = result;
        // Only results that arrive before the first next-page load are posted sticky. A new
        // request sets the flag back to true.
        if (shouldPostSticky) {
            messageBus.postSticky(model);
        }
        emptyView.setVisibility(View.VISIBLE);
        // Registered as the grid's empty view, which the grid shows only while its adapter has no
        // items.
        gridView.setEmptyView(emptyView);
        // a first page starts a new list with fresh headers
        if (model.request.page_no == 1) {
            // The adapter is cleared first and set again after the headers are rebuilt, so the new
            // list starts under the new header.
            gridView.setAdapter(null);
            gridView.smoothScrollToPosition(0);
            addMinisiteHeader(result.minisites);
            adapter = new SearchResultAdapter(getActivity());
            gridView.setAdapter(adapter);
        }
        // Later pages append to the existing adapter, so page 3 adds its items after those of
        // pages 1 and 2.
        adapter.addAll(model.result.item);
        // The page size 20 here must match the page_size set for each new request, or the grid's
        // page count drifts from what the server pages hold.
        gridView.setTotalPage(SearchHelper.calculateTotalPage(model.result.total_results, 20));
        gridView.finishLoading();
    }

    @Override
    public void onNextPage(long page_no) {
        shouldPostSticky = false;
        // The same request object is reused with the page number the grid asks for, keeping its
        // sort and brand filters.
        model.request.page_no = page_no;
        biz.search(model.request);
    }

    private void addMinisiteHeader(List<Minisite> minisites) {
        // Old headers are always removed first, so a result without minisites leaves the grid with
        // no header.
        gridView.removeAllHeaders();
        if (minisites == null || minisites.size() == 0) {
            return;
        }
        if (getActivity() != null) {
            final View header = getActivity().getLayoutInflater().inflate(R.layout.search_view_mini_site_header, null);
            gridView.addHeaderView(header);
        }
        // Only the first minisite is shown, placed after the title header. The title header is
        // added only while an activity is present.
        final Minisite minisite = minisites.get(0);
        final MinisiteView minisiteView = new MinisiteView(getActivity());
        minisiteView.setData(minisite);
        minisiteView.setOnClickListener(this);
        gridView.addHeaderView(minisiteView);
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the minisite header post an event, carrying the shop id held by that
        // view.
        if (v instanceof MinisiteView) {
            final MinisiteEnterShop event = new MinisiteEnterShop();
            event.shopId = ((MinisiteView) v).getShopId();
            messageBus.post(event);
        }
    }
}
