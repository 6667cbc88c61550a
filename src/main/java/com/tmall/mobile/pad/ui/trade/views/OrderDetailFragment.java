/*
 * Shows one order's details in a dialog. newInstance stores the order id in the arguments, and
 * onCreateView inflates the layout and looks up the text views. onActivityCreated then builds a
 * query-order-detail request with this fragment as listener and starts it, and onSuccess writes
 * the response fields into those views. Errors and system errors both show a toast with the server
 * message, and onDetach cancels the request. The views must exist before any callback arrives,
 * which holds because onActivityCreated runs after onCreateView.
 */
package com.tmall.mobile.pad.ui.trade.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.R;

import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailResponse;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderDetailFragment extends DialogFragment implements IRemoteBaseListener {
    public static final String TAG = "OrderDetailFragment";
    /**
     * Key under which newInstance stores the order id and onActivityCreated reads it back.
     */
    private static final String ARG_ORDER_ID = "arg_order_id";

    private TextView mOrderStatusView;
    private TextView mBizOrderNumberView;
    private TextView mPayOrderNumView;
    private TextView mPayTimeView;
    private TextView mDeliveryInfoView;
    private TextView mPayDescView;
    private TextView mTotalPriceView;

    private RemoteBusiness mBiz;

    /**
     * Passing the id through the arguments bundle rather than a field lets it survive when the
     * framework recreates the fragment.
     */
    public static OrderDetailFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);

        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getDialog() is non-null only when the fragment is shown as a dialog, so this requires
        // dialog display.
        getDialog().setTitle(R.string.label_view_order_detail);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_order_detail, container, false);
        mOrderStatusView = (TextView)root.findViewById(R.id.order_status);
        mBizOrderNumberView = (TextView)root.findViewById(R.id.biz_order_id);
        mPayOrderNumView = (TextView)root.findViewById(R.id.pay_order_id);
        mPayTimeView = (TextView)root.findViewById(R.id.pay_time);
        mDeliveryInfoView = (TextView)root.findViewById(R.id.delivery_info);
        mPayDescView = (TextView)root.findViewById(R.id.pay_desc);
        mTotalPriceView = (TextView)root.findViewById(R.id.total_price);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MtopOrderQueryOrderDetailRequest request = new MtopOrderQueryOrderDetailRequest();
        // getArguments() is non-null only when the fragment was created through newInstance.
        request.orderId = getArguments().getString(ARG_ORDER_ID);
        request.archive = false;
        // Registering this fragment routes all three callbacks (success, error, system error) back
        // into it.
        mBiz = RemoteBusiness.build(request)
                .registeListener(this);
        // The response class given here is what onSuccess later casts the data from.
        mBiz.startRequest(MtopOrderQueryOrderDetailResponse.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling on detach keeps a late response from writing views or showing a toast through
        // a null activity.
        mBiz.cancelRequest();
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // System errors reuse onError, so both paths show the same toast.
        onError(i, mtopResponse, o);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Log.d(TAG, mtopResponse.toString());
        MtopOrderQueryOrderDetailResponseData data = (MtopOrderQueryOrderDetailResponseData)baseOutDo.getData();
        // A response without orderInfo shows a generic error and leaves every view unchanged.
        if (data.orderInfo == null) {
            Toast.makeText(getActivity(), R.string.system_error, Toast.LENGTH_SHORT).show();
        }else{
            // Each field is set only when non-empty, so an empty value leaves the view's current
            // text.
            if (!TextUtils.isEmpty(data.orderInfo.orderStatus))
                mOrderStatusView.setText("订单状态" + "  " + data.orderInfo.orderStatus);

            if (!TextUtils.isEmpty(data.orderInfo.bizOrderId))
                mBizOrderNumberView.setText("订单编号" + "  " + data.orderInfo.bizOrderId);

            if (!TextUtils.isEmpty(data.orderInfo.payOrderId))
                mPayOrderNumView.setText("支付宝交易号" + "  " + data.orderInfo.payOrderId);

            if (!TextUtils.isEmpty(data.orderInfo.payTime))
                mPayTimeView.setText("成交时间" + "  " + data.orderInfo.payTime);

            // Address goes on its own line, then name and phone separated by a space. For example,
            // address "A", name "B" and phone "C" give "A\nB C". The view is always set, even to
            // an empty string when deliverInfo is null.
            StringBuilder builder = new StringBuilder();
            if (data.deliverInfo != null && !TextUtils.isEmpty(data.deliverInfo.address))
                builder.append(data.deliverInfo.address).append("\n");
            if (data.deliverInfo != null && !TextUtils.isEmpty(data.deliverInfo.name))
                builder.append(data.deliverInfo.name);
            if (data.deliverInfo != null && !TextUtils.isEmpty(data.deliverInfo.phone))
                builder.append(" ").append(data.deliverInfo.phone);
            mDeliveryInfoView.setText(builder.toString());

            // Each entry is followed by a space, so ["x","y"] becomes "x y ". A null or empty list
            // leaves the view untouched.
            if (data.orderInfo.payDesc != null && data.orderInfo.payDesc.size() > 0) {
                builder = new StringBuilder();
                for (String payDesc : data.orderInfo.payDesc) {
                    builder.append(payDesc).append(" ");
                }
                mPayDescView.setText(builder.toString());
            }

            // The price string is shown after a yen sign without any numeric formatting.
            if (!TextUtils.isEmpty(data.orderInfo.totalPrice))
                mTotalPriceView.setText("小计" + "  ¥" + data.orderInfo.totalPrice);
        }

    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Shows the server's return message from the response.
        Toast.makeText(getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
    }
}
