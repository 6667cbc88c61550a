/*
 * Shows an item's rating summary, rating tags and a paged list of reviews that can be filtered.
 * refresh fills the summary and asks RateBiz for the first page. Responses arrive on the main
 * thread through onEventMainThread, which appends rows and sets the page total, and PagingListView
 * asks for later pages through onNextPage. There are two filter controls, the tag group and the
 * type radio group. Choosing a filter in one clears the other and resets the list before a
 * filtered request, so only one filter applies at a time.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.adapter.RateListAdapter;
import com.tmall.mobile.pad.ui.detail.biz.RateBiz;
import com.tmall.mobile.pad.ui.detail.helper.DetailHelper;
import com.tmall.mobile.pad.ui.detail.view.RateTagGroup;
import com.tmall.mobile.pad.ui.detail.view.RateView;
import com.tmall.mobile.pad.widget.CheckableButton;
import com.tmall.mobile.pad.widget.LoadingView;
import com.tmall.mobile.pad.widget.MutexButtonGroup;
import com.tmall.mobile.pagingview.PagingListView;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponseData;

import unnamed.RateTagInfo;
import unnamed.PageListener;
import unnamed.ErrorEvent;

public class RateListFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageListener ,MutexButtonGroup.OnCheckedChangeListener{

	private RateView rateView;
	private RateTagGroup rateTagGroup;
	private RadioGroup rateTypeGroup;
	private RadioButton appendedRateButton;
	private RadioButton picRateButton;
	private PagingListView pagingListView;
	private RateListAdapter rateListAdapter;
	private LoadingView loadingView;
	private RateBiz rateBiz;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// RateBiz is built with the inherited messageBus, which is how its responses reach the
		// onEventMainThread methods here; it must exist before refresh or any listener uses it.
		rateBiz = new RateBiz(messageBus);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_rate_list, container, false);
		rateView = (RateView) root.findViewById(R.id.rate_info_view);
		rateTagGroup = (RateTagGroup) root.findViewById(R.id.evaluation_tag_layout);
		rateTagGroup.setOnCheckedChangeListener(this);
		rateTypeGroup = (RadioGroup) root.findViewById(R.id.rate_type);
		rateTypeGroup.setOnCheckedChangeListener(this);
		root.findViewById(R.id.rate_close_img).setOnClickListener(this);
		appendedRateButton = (RadioButton) root.findViewById(R.id.rate_type_appended);
		picRateButton = (RadioButton) root.findViewById(R.id.rate_type_pic);
		pagingListView = (PagingListView) root.findViewById(android.R.id.list);
		rateListAdapter = new RateListAdapter(getActivity());
		pagingListView.setAdapter(rateListAdapter);
		pagingListView.setPagingListener(this);

		loadingView = new LoadingView(getActivity());
		// The loading view is attached to the list and started as soon as the view exists, before
		// any request has been made.
		loadingView.attachTo(pagingListView).start();
		return root;
	}
	
	@Override
	protected void refresh() {
		rateView.setRatingCount(detailModel.getRatingCount());
		rateView.setRatingScore(detailModel.getRatingScore());
		rateTagGroup.setData(detailModel.getRateTags());
		// Old rows are cleared before the request, so a reload does not append to the previous
		// item's reviews.
		rateListAdapter.clear();
		rateBiz.requestRateList(detailModel.getItemId());
	}

	
	@Override
	public void onCheckedChanged(MutexButtonGroup checkGroup, int checkedId) {
		// The listener also fires on uncheck, so work is done only for a button that is now
		// checked; its RateTagInfo is stored as the view's tag.
		CheckableButton button = (CheckableButton) checkGroup.findViewById(checkedId);
		if (null != button && button.isChecked()) {
			// Clearing the radio group fires its own listener with checkedId -1; findViewById(-1)
			// returns null there, so that call does nothing more.
			rateTypeGroup.clearCheck();
			resetList();
			RateTagInfo rateTag = (RateTagInfo) button.getTag(); // tag info
			rateBiz.expression(rateTag.attribute).requestRateList();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rate_close_img:
			// Popping reverses the back-stack entry FragmentMgr adds when it shows this fragment.
			getActivity().getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(MtopWdetailGetItemRatesResponseData rateRsp){		
		// The counts and the page total arrive as strings and are parsed with Integer.parseInt, so
		// a non-numeric value throws NumberFormatException here.
		updateCounts(Integer.parseInt(rateRsp.feedAppendCount),Integer.parseInt(rateRsp.feedPicCount));
		// Rows are appended rather than replaced, so the list grows page by page until resetList
		// or refresh clears it.
		rateListAdapter.addAll(rateRsp.rateList);
		pagingListView.setTotalPage(Integer.parseInt(rateRsp.totalPage));
		pagingListView.finishLoading();
	}
	
	public void onEventMainThread(ErrorEvent rateError) {
		// The error's throwable message is shown in place of the loading text.
		loadingView.setLoadingMessage(rateError.getThrowable().getMessage());
	}
	
	@Override
	public void onNextPage(long pageNo) {
		rateBiz.requestRateList(pageNo);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Example: tapping the picture filter gives rate_type_pic. The tag group is cleared, the
		// list is reset, and the request is made with onlyHasPic. A clearCheck with id -1 finds no
		// button and is ignored.
		RadioButton button = (RadioButton) group.findViewById(checkedId);
		if (null != button && button.isChecked()) {
			rateTagGroup.clearCheck();
			resetList();
			switch (checkedId) {
			case R.id.rate_type_all:
				rateBiz.all().requestRateList();
				break;
			case R.id.rate_type_appended:
				rateBiz.onlyHasAppended().requestRateList();
				break;
			case R.id.rate_type_pic:
				rateBiz.onlyHasPic().requestRateList();
				break;
			}
		}
	}
	
	private void resetList() {
		// Resetting the current page to 1 restarts paging for the new filter; the old rows are
		// removed, and any error message is hidden.
		pagingListView.setCurrentPage(1);
		pagingListView.smoothScrollToPosition(0, 0); // scroll to top
		rateListAdapter.clear();
		loadingView.hideLoadingMessage();
	}
	
	private void updateCounts(int appendedCount, int picCount) {
		// The appended and picture button labels are rebuilt with the counts from each response.
		appendedRateButton.setText(
				DetailHelper.formatCount(getString(R.string.rate_type_appended), appendedCount));
		picRateButton.setText(
				DetailHelper.formatCount(getString(R.string.rate_type_pic), picCount));
	}	
}
