/*
 * Dialog for rating the items and service of one order. newInstance stores the order id in the
 * arguments. onCreateView wires the list adapter and submit button, and onActivityCreated starts
 * the fetch. onSuccess routes by request code. The fetch result builds the list, with a main-order
 * header, and one empty rating record per sub-order key. The submit result shows a toast, closes
 * the dialog and reports RESULT_OK to the target fragment. Rating and feedback callbacks fill the
 * shared records, which submitRatingResult turns into JSON. Both error paths show the server
 * message as a toast.
 */
package com.tmall.mobile.pad.ui.rate;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.rate.adapters.SubOrderListAdapter;
import com.tmall.mobile.pad.ui.rate.dataobject.MainOrderRatingInfo;
import com.tmall.mobile.pad.ui.rate.dataobject.SubOrderRatingInfo;
import com.tmall.mobile.pad.ui.rate.views.FeedbackEditText;
import com.tmall.mobile.pad.ui.rate.views.MainOrderRatingView;
import com.tmall.mobile.pad.ui.rate.views.RatingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.mtop.order.doRate.MtopOrderDoRateRequest;
import cyvolor.mtop.order.doRate.MtopOrderDoRateResponse;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoRequest;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponse;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseData;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RateFragment extends DialogFragment
        implements View.OnClickListener,
        IRemoteBaseListener,
        FeedbackEditText.OnTextChangeListener,
        RatingView.OnRatingChangeListener{
    /**
     * Used only as the log tag in onSuccess.
     */
    public static final String TAG = "RageFragment";

    private static final String ARG_ORDER_ID = "arg_order_id";

    /**
     * The codes passed to startRequest come back as the first argument of the listener callbacks,
     * which tells the fetch and submit responses apart.
     */
    private static final int REQ_CODE_GET_RATING_INFO = 0;
    private static final int REQ_CODE_SUBMIT_RATING_RESULT = 1;

    // 界面元素
    private Button mSubmitBtn;
    private ListView mSubOrderListView;
    // 渲染界面的渲染器
    private SubOrderListAdapter mSubOrderListAdapter;

    // 这个是评价主订单的数据，供回传给后台
    private MainOrderRatingInfo mMainOrderRatingInfo;
    // 这个是评价子订单的数据，供回传给后台
    private Map<String, SubOrderRatingInfo> mId2RatingOfSubOrder;

    // 传过来的参数
    private String mOrderId;

    /**
     * The order id goes into the arguments bundle instead of a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static RateFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ORDER_ID, orderId);
        RateFragment fragment = new RateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getDialog is null when the fragment is embedded instead of shown as a dialog, so this
        // line requires display as a dialog.
        this.getDialog().setTitle(R.string.title_activity_rate);

        mOrderId = getArguments().getString(ARG_ORDER_ID);

        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_rate, container, false);

        // 获取订单信息面板
        mSubOrderListView = (ListView) rootView.findViewById(R.id.suborder_list_view);
        // The adapter forwards each row's rating and feedback changes to this fragment, which keys
        // them by the view's tag.
        mSubOrderListAdapter = new SubOrderListAdapter(getActivity(), R.layout.rate_view_suborder);
        mSubOrderListAdapter.setOnRatingChangeListener(this);
        mSubOrderListAdapter.setFeedbackTextWatcher(this);

        // 绑定提交按钮事件
        mSubmitBtn = (Button) rootView.findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fetch starts only after the activity exists, so its result can build views from
        // getActivity.
        MtopOrderGetOrderRateInfoRequest request = new MtopOrderGetOrderRateInfoRequest();
        request.orderId = mOrderId;
        RemoteBusiness.build(request).registeListener(this).startRequest(REQ_CODE_GET_RATING_INFO, MtopOrderGetOrderRateInfoResponse.class);
    }

    private void buildUI(MtopOrderGetOrderRateInfoResponseData data){
        // The submit button becomes visible here, after the rating data has arrived and the
        // records below exist.
        mSubmitBtn.setVisibility(View.VISIBLE);

        mSubOrderListAdapter.replaceAll(data.subOrderRateInfos);
        // One record per sub-order key; a duplicate key keeps a single entry, with the later
        // record replacing the earlier.
        mId2RatingOfSubOrder = new HashMap<>(data.subOrderRateInfos.size());
        for (MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos info : data.subOrderRateInfos) {
            // init mId2RatingOfSubOrder
            mId2RatingOfSubOrder.put(info.key, new SubOrderRatingInfo(info.key));
        }
        View main_order_view = new MainOrderRatingView(getActivity());
        ((MainOrderRatingView)main_order_view).setOnRatingChangeListener(this);
        // set data after set rating changed listener
        ((MainOrderRatingView)main_order_view).setData(data.mainOrderRateInfo);
        // Starts empty; onRatingChanged fills its three score fields as the header's ratings
        // change.
        mMainOrderRatingInfo = new MainOrderRatingInfo();

        // The header is added before setAdapter, which older ListView versions require.
        mSubOrderListView.addHeaderView(main_order_view);
        mSubOrderListView.setAdapter(mSubOrderListAdapter);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // Transport-level failures get the same toast as business errors.
        onError(i, mtopResponse ,o);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Log.d(TAG, mtopResponse.toString());
        switch(i){
            case REQ_CODE_GET_RATING_INFO:
                // For request code 0 the response data is expected to be the rate-info type that
                // this cast assumes.
                MtopOrderGetOrderRateInfoResponseData data = (MtopOrderGetOrderRateInfoResponseData) baseOutDo.getData();
                buildUI(data);
                break;
            case REQ_CODE_SUBMIT_RATING_RESULT:
                Toast.makeText(this.getActivity(), R.string.tips_rating_done, Toast.LENGTH_SHORT).show();
                // close also notifies the target fragment, so it runs only after a successful
                // submit.
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Shows the message carried in the response; the dialog stays open, so the user can retry.
        Toast.makeText(this.getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.submit_btn:
                submitRatingResult();
                break;
        }
    }

    /**
     * Depends on buildUI having filled mId2RatingOfSubOrder. Each sub-order record gets rateAnnoy
     * "0" before it is sent. The list follows HashMap iteration order, not the display order.
     */
    private void submitRatingResult(){
        List<SubOrderRatingInfo> list = new ArrayList<>(mId2RatingOfSubOrder.size());
        for (Map.Entry<String, SubOrderRatingInfo> entry : mId2RatingOfSubOrder.entrySet()) {
            entry.getValue().rateAnnoy = "0";

            list.add(entry.getValue());
        }

        MtopOrderDoRateRequest request = new MtopOrderDoRateRequest();
        request.orderId = mOrderId;
        // Both rating payloads are sent as JSON strings made by fastjson from the objects' fields.
        request.mainOrderRateInfo = JSON.toJSONString(mMainOrderRatingInfo);
        request.subOrderRateInfo = JSON.toJSONString(list);
        // The reply returns with code 1, which leads to the toast and close in onSuccess.
        RemoteBusiness.build(request).registeListener(this).startRequest(REQ_CODE_SUBMIT_RATING_RESULT, MtopOrderDoRateResponse.class);
    }


    @Override
    public void onRatingChanged(RatingView view, float rating) {
        // The tag is either a sub-order key or a main-order field name. The rating is truncated to
        // an int, so 4.5 is stored as "4". A tag that matches neither kind is ignored.
        String frameworkTag = (String)view.getTag();
        if(mId2RatingOfSubOrder.containsKey(frameworkTag)){
            mId2RatingOfSubOrder.get(frameworkTag).orderMerchandiseScore = String.valueOf((int)rating);
        } else {
            switch (frameworkTag) {
                case "logisticsServiceScore":
                    mMainOrderRatingInfo.logisticsServiceScore = String.valueOf((int)rating);
                    break;
                case "saleConsignmentScore":
                    mMainOrderRatingInfo.saleConsignmentScore = String.valueOf((int)rating);
                    break;
                case "serviceQualityScore":
                    mMainOrderRatingInfo.serviceQualityScore = String.valueOf((int)rating);
                    break;
            }
        }
    }

    @Override
    public void onChange(FeedbackEditText editText, CharSequence s) {
        // The tag must be a key from the fetched sub-orders, because the record is taken from the
        // map without a presence check.
        String frameworkTag = (String)editText.getTag();
        mId2RatingOfSubOrder.get(frameworkTag).feedback = s.toString();
    }

    /**
     * Clears the rating state and adapter, dismisses the dialog, then calls the target fragment's
     * onActivityResult with RESULT_OK and no data intent. A target fragment must have been set by
     * the caller.
     */
    private void close(){
        mId2RatingOfSubOrder = null;
        mMainOrderRatingInfo = null;
        mSubOrderListAdapter = null;
        this.dismiss();
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }
}
