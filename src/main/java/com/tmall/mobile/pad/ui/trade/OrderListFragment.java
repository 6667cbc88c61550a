/*
 * Lists the user's orders for one status tab, loading pages of 6 into a paging grid, and runs
 * order operations through a request factory. Each resume calls refresh, which clears the adapter
 * and starts again from page 1. List pages come back to onSuccess under REQ_CODE_QUERY_ORDER_LIST
 * and are appended by loadMoreFinished. Detail, rate and logistics operations open dialogs instead
 * of network calls. Any other operation runs a request, and a success reloads the list. Both the
 * list call and the latest operation call are cancelled on pause.
 */
package com.tmall.mobile.pad.ui.trade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.datatype.PagingParam;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.pay.TMAlipayHelper;
import com.tmall.mobile.pad.ui.logistics.LogisticsFragment;
import com.tmall.mobile.pad.ui.rate.RateFragment;
import com.tmall.mobile.pad.ui.trade.data.TradeRequestFactory;
import com.tmall.mobile.pad.ui.trade.views.OrderDetailFragment;
import com.tmall.mobile.pad.ui.trade.views.TradeItemView;
import com.tmall.mobile.pad.widget.LoadingView;
import com.tmall.mobile.pad.widget.PagingGridView;

import cyvolor.com.taobao.mtop.trade.rateUnified.ComTaobaoMtopTradeRateUnifiedRequest;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdRequest;
import cyvolor.mtop.order.MtopOrderQueryOrderListRequest;
import cyvolor.mtop.order.MtopOrderQueryOrderListResponse;
import cyvolor.mtop.order.MtopOrderQueryOrderListResponseData;
import cyvolor.mtop.order.delOrder.MtopOrderDelOrderResponseData;
import cyvolor.mtop.order.doPay.MtopOrderDoPayResponseData;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderListFragment extends Fragment implements IRemoteBaseListener, TradeItemView.OnOperateListener,
        PagingGridView.Pageable {

    private static final String TAG = "TradeItemListFragment";
    public static final String TRADE_TYPE = "trade_type";

    private View                            mEmptyView;
    private LoadingView                     mLoadingView;
    private PagingGridView                  mOrderListGridView;
    private OrderListAdapter                mOrderListAdapter;
    private PagingParam                     mPagingParam;

    private RemoteBusiness                  mTradeBusiness;
    private RemoteBusiness                  mListBusiness;
    private TradeRequestFactory             mRequestFactory;

    private static final int                REQ_CODE_QUERY_ORDER_LIST   = 0x0;
    /**
     * Used both as the request code given to the rate dialog and as the onSuccess id whose data is
     * read as a pay response.
     */
    private static final int                REQ_CODE_RATE               = 0x1;
    private static final int                MSG_WHAT_PAY                = 0x0;

    private String                          mStatusId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade, container, false);
        mOrderListAdapter = new OrderListAdapter();
        mOrderListAdapter.setOnOperateListener(this);
        mOrderListGridView = (PagingGridView) view.findViewById(R.id.grid_view);
        mOrderListGridView.setAdapter(mOrderListAdapter);
        mOrderListGridView.setPagableListener(this);
        mLoadingView = new LoadingView(getActivity()).attachTo(mOrderListGridView);
        mLoadingView.start();
        mEmptyView = view.findViewById(android.R.id.empty);
        mRequestFactory = new TradeRequestFactory();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStatusId = "0";
        // Requires arguments with TRADE_TYPE. Tab 0 maps to status "0", 1 to "6", 2 to "1" and 3
        // to "2"; any other value keeps "0".
        switch (getArguments().getInt(TRADE_TYPE)) {
            case 0:
                mStatusId = "0";
                break;
            case 1:
                mStatusId = "6";
                break;
            case 2:
                mStatusId = "1";
                break;
            case 3:
                mStatusId = "2";
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 on every resume, so returning from a dialog or another screen shows
        // fresh data.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the latest list request and the latest operation call.
        mListBusiness.cancelRequest();
        if (mTradeBusiness != null) {
            mTradeBusiness.cancelRequest();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRequestFactory = null;
        mOrderListAdapter = null;
    }

    @Override
    public void onSuccess(int id, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // List responses return early so they are appended without another reload; every other id,
        // known or not, falls through to refresh.
        switch (id) {
            case REQ_CODE_QUERY_ORDER_LIST:
                MtopOrderQueryOrderListResponseData list = (MtopOrderQueryOrderListResponseData) baseOutDo.getData();
                loadMoreFinished(list);
                return;

            case REQ_CODE_RATE:
                MtopOrderDoPayResponseData data = (MtopOrderDoPayResponseData) baseOutDo.getData();
                // Pays in-app only when all three flags are true; otherwise it opens the returned
                // Alipay URL in a web view.
                if (data.isCanPay() && data.isSimplePay() && data.isSecurityPay()) {
                    TMAlipayHelper.pay(getActivity(), null, 0, data.getSignStr());
                } else {
                    NavigatorUtils.viewInWebView(getActivity(), data.getAlipayUrl());
                }
                break;

            case 0x2:
                MtopOrderDelOrderResponseData result = (MtopOrderDelOrderResponseData) baseOutDo.getData();
                break;

            case 0x3:
                Toast.makeText(getActivity(), R.string.tips_order_is_canceled, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        refresh();
    }

    @Override
    public void onSystemError(int id, MtopResponse response, Object o) {
        // System errors are handled exactly like business errors.
        onError(id, response, o);
    }

    @Override
    public void onError(int id, MtopResponse response, Object o) {
        // Only a failed list load stops the loading indicators; a failed operation just shows the
        // server's message.
        if (id == REQ_CODE_QUERY_ORDER_LIST) {
            mLoadingView.stop();
            mOrderListGridView.setIsLoading(false);
        }
        Toast.makeText(getActivity(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOperate(String api, String key) {
        // The casts below rely on the factory building the request type that matches each api
        // check.
        IMTOPDataObject object = mRequestFactory.makeRequest(api, key);
        if (mRequestFactory.isOrderDetailApi(api)) {
            OrderDetailFragment.newInstance(((MtopOrderQueryOrderDetailRequest) object).orderId)
                    .show(getFragmentManager(), "OrderDetailFragment");
            return;
        } else if (mRequestFactory.isRateApi(api)) {
            RateFragment rateFragment = RateFragment.newInstance(((ComTaobaoMtopTradeRateUnifiedRequest) object).orderId);
            // Registering as target fragment lets the rate dialog report back through
            // onActivityResult, which reloads on RESULT_OK.
            rateFragment.setTargetFragment(this, REQ_CODE_RATE);
            rateFragment.show(getFragmentManager(), "RageFragment");
            return;
        } else if (mRequestFactory.isLogisticsApi(api)) {
            LogisticsFragment.newInstance(((MtopLogisticGetLogisticByOrderIdRequest) object).orderId).show(getFragmentManager(), "LogisticsFragment");
            return;
        }
        mTradeBusiness = RemoteBusiness.build(object);
        // The request code and response class are read from the factory right after makeRequest
        // for this api, and the code routes the result in onSuccess.
        mTradeBusiness.registeListener(this).startRequest(mRequestFactory.getRequestCode(), mRequestFactory.getResponseClass());
    }

    /**
     * Three cases. An empty or missing first page shows the empty view. A missing cell list on a
     * later page stops paging. Anything else records the total, advances the page and appends the
     * cells, with hasMore deciding whether the grid asks for more.
     */
    private void loadMoreFinished(MtopOrderQueryOrderListResponseData list) {
        if (mPagingParam.page == 1L && (list == null || list.cell == null || list.cell.size() == 0)) {
            mLoadingView.stop();
            mOrderListGridView.setEmptyView(mEmptyView);
        } else if (list == null || list.cell == null) {
            mOrderListGridView.setIsLoading(false);
            mOrderListGridView.setHasMore(false);
        } else {

            mPagingParam.total = Integer.valueOf(list.total);
            mPagingParam.moreLoaded();
            mOrderListGridView.setIsLoading(false);
            mOrderListGridView.setHasMore(mPagingParam.hasMore());
            mOrderListAdapter.addMoreData(list.cell);
        }
    }

    @Override
    public void onLoadMore() {
        requestMore(mPagingParam);
    }

    private void requestMore(PagingParam paging) {
        MtopOrderQueryOrderListRequest request = new MtopOrderQueryOrderListRequest();
        request.page = paging.page;
        request.pageSize = paging.pageSize;
        request.statusId = paging.keyword;
        request.archive = false;
        // Marks the grid busy before the call; onError and loadMoreFinished clear it when the page
        // ends.
        mOrderListGridView.setIsLoading(true);
        // Each call replaces mListBusiness, so onPause cancels only the most recent page request.
        mListBusiness = RemoteBusiness.build(request);
        mListBusiness.registeListener(this).startRequest(REQ_CODE_QUERY_ORDER_LIST, MtopOrderQueryOrderListResponse.class);
    }

    private void refresh() {
        // The cleared adapter only redraws when the first page arrives and addMoreData notifies.
        mOrderListAdapter.clear();
        mPagingParam = new PagingParam();
        mPagingParam.keyword = mStatusId;
        mPagingParam.pageSize = 6L;
        mPagingParam.page = 1L;
        requestMore(mPagingParam);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_RATE && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
