/*
 * Shows the paged list of bids for the current item, with the monthly sales count above it.
 * refresh resets the paging state and the adapter, then requests the first page through BidBiz.
 * Each reply arrives in onEventMainThread, which appends the records, updates the total and tells
 * the list whether more pages exist. When the list reaches its end, onLoadMore requests the next
 * page.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.adapter.BidListAdapter;
import com.tmall.mobile.pad.ui.detail.biz.BidBiz;
import com.tmall.mobile.pad.ui.detail.data.BidInfo;
import com.tmall.mobile.pad.ui.detail.helper.BidHelper;
import com.tmall.mobile.pad.ui.detail.helper.BidPagingParam;
import com.tmall.mobile.pad.widget.LoadingView;
import com.tmall.mobile.pad.widget.PagingListView;

import java.util.List;

import cyvolor.mtop.order.MtopOrderQueryBidListResponseData;

public class BidListFragment extends BaseFragment implements PagingListView.Pageable {

	private PagingListView listView;
	private LoadingView loadingView;
	private BidListAdapter adapter;

	private BidPagingParam pagingParam;

	private BidBiz bidBiz;

	private TextView salesText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new BidListAdapter(getActivity());
		// messageBus is already set by BaseFragment.onAttach at this point.
		bidBiz = new BidBiz(messageBus);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bidBiz = null;
		pagingParam = null;
	}

	@Override
	public View onCreateView(
					LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_buyer_list, container, false);

		listView = (PagingListView) view.findViewById(R.id.buyer_list);
		listView.setAdapter(adapter);
		listView.setPageableListener(this);

		loadingView = new LoadingView(getActivity());
		// Loading indicator over the list, replaced by a message if the first reply is empty.
		loadingView.attachTo(listView).start();

		salesText = (TextView) view.findViewById(R.id.month_sales_number);

		view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Close pops this fragment off the back stack at once.
				getActivity().getFragmentManager().popBackStackImmediate();
			}
		});

		return view;
	}

	@Override
	protected void refresh() {
		String sales = String.format(getString(R.string.str_fmt_month_sales), detailModel.getTotalSoldQuantity());
		salesText.setText(Html.fromHtml(sales));

		// A fresh BidPagingParam and an emptied adapter discard any earlier item's pages.
		pagingParam = new BidPagingParam();
		adapter.clear();
		listView.setIsLoading(true);
		bidBiz.requestBidList(detailModel.getItemId(), pagingParam.pageIndex);
	}

	public void onEventMainThread(MtopOrderQueryBidListResponseData data) {
		// A reply counts as empty only while nothing is shown yet; an empty later page takes the
		// else branch as a page of zero records.
		if ((data.bidRecord == null || data.bidRecord.size() == 0) && adapter.getCount() == 0) {
			loadingView.stop();
			loadingView.setLoadingMessage(getString(R.string.tips_empty_bid_list));
		}
		else {
			listView.setIsLoading(false);
			if (data.bidRecord != null) {
				List<BidInfo> data2 = BidHelper.asBidList(data.bidRecord);
				adapter.addAll(data2);
			}
			// totalNum must be a numeric string, because Long.parseLong throws on null or any
			// other text.
			pagingParam.setTotal(Long.parseLong(data.totalNum));
			pagingParam.loadMore(data.bidRecord == null ? 0 : data.bidRecord.size());
			listView.setHasMore(pagingParam.hasMore());
		}
	}

	@Override
	public void onLoadMore() {
		Log.d("BidListFragment", "onLoadMore"); //$NON-NLS-1$ //$NON-NLS-2$
		// Requests the page at pagingParam.pageIndex only while hasMore holds; otherwise the
		// loading state is turned off.
		if (pagingParam.hasMore()) {
			listView.setIsLoading(true);
			bidBiz.requestBidList(detailModel.getItemId(), pagingParam.pageIndex);
		}
		else {
			listView.setIsLoading(false);
			listView.setHasMore(false);
		}
	}

}
