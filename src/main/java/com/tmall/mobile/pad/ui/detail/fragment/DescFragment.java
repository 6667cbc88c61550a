/*
 * Shows the item description as a list of pictures, with a web view footer holding the description
 * HTML. refresh hands the pictures to the adapter, installs it and asks DetailBiz for the HTML at
 * the model's description URL. The reply, delivered in onEventMainThread, is loaded into the web
 * view.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.mobile.pad.ui.detail.adapter.ItemDescAdapter;
import com.tmall.mobile.pad.ui.detail.biz.DetailBiz;
import com.tmall.mobile.pad.ui.webview.TMWebView;

public class DescFragment extends BaseListFragment {

	private ItemDescAdapter descAdapter;

	private DetailBiz detailBiz;

	private TMWebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailBiz = new DetailBiz(messageBus);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The web view is wrapped so that its width follows the list instead of its content.
		FullWidthFixedViewLayout layout = new FullWidthFixedViewLayout(getActivity());
		webView = new TMWebView(getActivity());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// These two settings make the page zoom out to fit the view's width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		layout.addView(webView);

		descAdapter = new ItemDescAdapter(getActivity());
		descAdapter.setFooterView(layout);

		getListView().setVerticalScrollBarEnabled(false);
		getListView().setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void refresh() {
		descAdapter.setData(detailModel.getDescPics());
		setListAdapter(descAdapter);
		detailBiz.requestDesc(detailModel.getDescUrl());
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	public void onEventMainThread(DetailBiz.DescResponse.Data desc) {
		// There is no base URL, and the encoding is taken from the platform's file.encoding
		// property.
		webView.loadDataWithBaseURL(null, desc.desc, "text/html", System.getProperty("file.encoding"), null); //$NON-NLS-1$ //$NON-NLS-2$
	}

	class FullWidthFixedViewLayout extends FrameLayout {

		public FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Example: a list measured 800 wide with 16 padding on each side gives the footer 768,
			// with the incoming width mode kept.
			super.onMeasure(
							MeasureSpec.makeMeasureSpec(
											getListView().getMeasuredWidth() - getListView().getPaddingLeft() - getListView().getPaddingRight(),
											MeasureSpec.getMode(widthMeasureSpec)),
							heightMeasureSpec);
		}
	}

}
