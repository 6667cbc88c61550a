/*
 * Dialog that shows the shipment tracking for one order. newInstance stores the order id,
 * onCreateView builds the list and its adapter, and onActivityCreated sends the logistics request
 * with this fragment as listener. The reply reaches onSuccess, which fills the adapter, or
 * onError, which shows a toast. onDetach cancels the request.
 */
package com.tmall.mobile.pad.ui.logistics;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.logistics.apdaters.LogisticsAdapter;

import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdRequest;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdResponse;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LogisticsFragment extends DialogFragment implements
        IRemoteBaseListener {

    private static final String ARG_ORDER_ID = "arg_order_id";
    public static final String TAG = "LogisticsFragment";

    private RemoteBusiness mBiz;

    private LogisticsAdapter mLogisticsAdapter;

    /**
     * The order id travels in the arguments bundle, so it is still there if the system recreates
     * the fragment.
     */
    public static LogisticsFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        LogisticsFragment fragment = new LogisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setTitle(R.string.title_activity_logistics);
        View view = inflater.inflate(R.layout.fragment_logistics, container,
                false);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        mLogisticsAdapter = new LogisticsAdapter(getActivity());
        listView.setAdapter(mLogisticsAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mLogisticsAdapter already exists when the reply
        // arrives.
        MtopLogisticGetLogisticByOrderIdRequest request = new MtopLogisticGetLogisticByOrderIdRequest();
        request.orderId = getArguments().getString(ARG_ORDER_ID);
        mBiz = RemoteBusiness.build(request).registeListener(this);
        mBiz.startRequest(MtopLogisticGetLogisticByOrderIdResponse.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request started in onActivityCreated once the fragment leaves its activity.
        mBiz.cancelRequest();
    }

    @Override
    public void onSystemError(int code, MtopResponse response, Object handler) {
        // System errors get the same toast as business errors.
        onError(code, response, handler);
    }

    @Override
    public void onSuccess(int code, MtopResponse response, BaseOutDo responseObj,
            Object handler) {
        Log.d(TAG, response.toString());
        MtopLogisticGetLogisticByOrderIdResponseData data = (MtopLogisticGetLogisticByOrderIdResponseData) responseObj
                .getData();
        // Only the first order in orderList is used, so the reply must hold at least one order;
        // that order's bags are passed to replaceAll.
        mLogisticsAdapter.replaceAll(data.orderList.get(0).bagList);
    }

    @Override
    public void onError(int code, MtopResponse response, Object handler) {
        // The toast text is the retMsg of the server reply.
        Toast.makeText(getActivity(), response.getRetMsg(), Toast.LENGTH_SHORT)
                .show();
    }

}
