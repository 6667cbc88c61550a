/*
 * Builds an order confirmation page from server data, lets the user change it, submits it and pays
 * for it through Alipay. onActivityCreated requests the order; the reply JSON is parsed into the
 * shared ComponentManager singleton, filtered to visible components, and handed to the list
 * adapter and the submit bar. Component changes come back through respondToLinkage: REFRESH
 * redraws locally, and REQUEST sends an adjust call whose reply is reapplied or rolled back.
 * Submitting validates, creates the order, then opens a web page or Alipay, whose result arrives
 * on the handler and finishes the activity. Each network callback first checks
 * dismissProgressIfAttached before touching the UI.
 */
package com.tmall.mobile.pad.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.datatype.OrderInfo;
import com.tmall.mobile.pad.common.pay.TMAlipayHelper;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeCreateOrderResponseData;
import com.tmall.mobile.pad.ui.delivery.TMAddressActivity;
import com.tmall.mobile.pad.ui.delivery.TMAddressFragment;
import com.tmall.mobile.pad.ui.order.biz.TMOrderBusiness;
import com.tmall.mobile.pad.ui.order.co.TMOrderGroupJoinRule;
import com.tmall.mobile.pad.ui.order.co.TMOrderItemJoinRule;
import com.tmall.mobile.pad.ui.order.co.TMOrderJoinRule;
import com.tmall.mobile.pad.ui.order.filter.TMHiddenViewFilter;
import com.tmall.mobile.pad.ui.order.filter.TMNonViewFilter;
import com.tmall.mobile.pad.ui.order.views.biz.TMAddressView;
import com.tmall.mobile.pad.ui.order.views.biz.TMSubmitOrderView;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;
import com.tmall.mobile.pad.utils.ProgressDialogHelper;
import com.tmall.mobile.pad.utils.TMLog;
import com.tmall.mobile.pad.utils.filter.TMFilter;
import com.tmall.mobile.pad.utils.filter.TMFilterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.AddressComponent;
import unnamed.ComponentBase;
import unnamed.ComponentData;
import unnamed.ComponentManager;
import unnamed.ComponentTag;
import unnamed.ComponentType;
import unnamed.LinkageAction;
import unnamed.LinkageDelegate;
import unnamed.LinkageEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import unnamed.RealPayComponent;
import unnamed.SubmitTipsComponent;
import unnamed.TMComponent;
import unnamed.ToggleModel;
import unnamed.ValidateResult;

/**
 * Acts as the component manager's LinkageDelegate to receive change events, and as the action
 * listener for the submit bar, the adapter rows and the address view.
 */
public class TMOrderConfirmFragment extends ListFragment implements LinkageDelegate, TMOrderActionListener {
    private static final String LOG_TAG = TMLog.makeLogTag(TMOrderConfirmFragment.class);

    /**
     * Bundle key for the OrderInfo; read in onActivityCreated and again in showNoAddressDialog
     * when the order is rebuilt with a chosen address.
     */
    private static final String ARG_ORDER_ITEM = "arg_order_item";

    private TMOrderConfirmAdapter adapter;
    private ComponentManager componentManager;
    /**
     * True until the first checkInstallmentWarning call, which switches needsInstallmentWarning
     * from its first-load rule to its rule for later changes.
     */
    private boolean firstLoad = true;
    private TMSubmitOrderView submitOrderView;
    /**
     * Stays null until onActivityCreated; dismissProgressIfAttached checks for this, so early
     * callbacks skip the UI.
     */
    private ProgressDialogHelper progressHelper;

    /**
     * Optional; if set, finishWithResult calls it after the activity has been told to finish.
     */
    private OnPayResultListener payResultListener;

    /**
     * Build the fragment through this factory so that onActivityCreated finds the OrderInfo
     * argument and starts loading.
     */
    public static TMOrderConfirmFragment newInstance(OrderInfo info) {
        TMOrderConfirmFragment f = new TMOrderConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER_ITEM, info);
        f.setArguments(args);
        return f;
    }

    public TMOrderConfirmFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is a process-wide singleton, so this fragment replaces any previous linkage
        // delegate, and submitOrder's getInstance() call reaches the same object. The join rules
        // are registered here, before any parse runs.
        componentManager = ComponentManager.getInstance();
        componentManager.setLinkageDelegate(this);
        componentManager.registerSplitJoinRule(ComponentTag.ITEM, new TMOrderItemJoinRule());
        componentManager.registerSplitJoinRule(ComponentTag.ORDER, new TMOrderJoinRule());
        componentManager.registerSplitJoinRule(ComponentTag.ORDER_GROUP, new TMOrderGroupJoinRule());

        adapter = new TMOrderConfirmAdapter(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        submitOrderView = (TMSubmitOrderView) view.findViewById(R.id.order_submit);
        // The submit bar reports SUBMIT through onAction; the target is the view itself, which
        // carries the amount.
        submitOrderView.setOnActionListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressHelper = new ProgressDialogHelper(getActivity());

        Bundle args = getArguments();
        // Without arguments no request is sent, the progress dialog is never shown, and the list
        // stays empty.
        if (args != null) {
            OrderInfo orderItem = (OrderInfo) args.getParcelable(ARG_ORDER_ITEM);
            // Closed by whichever BuildOrderListener callback runs, through
            // dismissProgressIfAttached (directly or via showToastIfAttached).
            progressHelper.show(); // 显示等待对话框
            TMPerformanceTrack.pushProcess(65174, "Page_OrderConfirm", "RequestTime", null);
            // A null address id is passed here; showNoAddressDialog later calls buildOrder again
            // with the id the user picks.
            TMOrderBusiness.buildOrder(orderItem, null, new BuildOrderListener());
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    /**
     * The installment state is read before parse because parse rebuilds the components, and the
     * warning rule needs to know whether installment was on before the change.
     */
    private void applyOrderData(JSONObject order) {
        ComponentData.preserveState = true;
        ComponentData.forceRefresh = true;

        boolean checked = isInstallmentChecked();
        componentManager.parse(order);
        refreshComponentList();
        checkInstallmentWarning(checked);
    }

    /**
     * Rebuilds the adapter's rows from the manager's output, keeping only components that pass
     * filterVisible. The rows go into a new list, so the adapter does not share the manager's
     * list. The submit bar is updated last.
     */
    private void refreshComponentList() {
        List<ComponentBase> list = componentManager.getContext().getOutput();
        list = filterVisible(list);
        adapter.setActionListener(this);
        adapter.setComponentList(new ArrayList<TMComponent>(list));
        updateSubmitView();
    }

    /**
     * The submit bar is shown only when both tagged components exist with the expected types; if
     * either is missing, e.g. the server sent no real-pay block, the bar is hidden.
     */
    private void updateSubmitView() {
        ComponentBase tips = componentManager.getComponentByTag(ComponentTag.SUBMIT_ORDER, null);
        ComponentBase realPay = componentManager.getComponentByTag(ComponentTag.REAL_PAY, null);

        if (tips instanceof SubmitTipsComponent && realPay instanceof RealPayComponent) {
            submitOrderView.setRealPayComponent((RealPayComponent) realPay);
            submitOrderView.setSubmitOrderComponent((SubmitTipsComponent) tips);
            submitOrderView.setVisibility(View.VISIBLE);
        } else {
            submitOrderView.setVisibility(View.GONE);
        }
    }

    private List<ComponentBase> filterVisible(List<ComponentBase> list) {
        // 过滤组件列表，去掉没有视图的和隐藏的组件
        TMFilter<ComponentBase> filter = new TMNonViewFilter(new TMHiddenViewFilter(new TMFilterWrapper<ComponentBase>(null)));
        List<ComponentBase> outputList = new ArrayList<ComponentBase>();
        // Keeps the input order; an empty input gives an empty list.
        for (ComponentBase component : list) {
            if (filter.accept(component)) {
                outputList.add(component);
            }
        }

        return outputList;
    }

    private boolean isInstallmentChecked() {
        ComponentData component = getInstallmentComponent();
        // False when no installment component exists, so that case never counts as previously on.
        return (component != null && component.isChecked());
    }

    private ComponentData getInstallmentComponent() {
        ComponentData component = (ComponentData) componentManager.getComponentByTag(ComponentTag.INSTALLMENT, null);
        return component;
    }

    /**
     * 检查分期警告，首次加载时如果不合法且有警告，显示警告
     * 再次修改时，如果不合法，如果为打开状态时有警告，才显示警告
     * @param checked 修改前分期是否为打开状态
     */
    private void checkInstallmentWarning(boolean checked) {
        ComponentData installment = getInstallmentComponent();
        if (needsInstallmentWarning(installment, checked)) {
            // finishOnClose is false here, so dismissing the warning leaves the page open.
            showDialog(R.string.tm_mbuy_tmall_installment, installment.getWarning(), false);
        }

        // Cleared after the first apply whether or not a dialog was shown, so every later reply
        // uses the stricter rule.
        firstLoad = false;
    }

    /**
     * Example: on first load, an invalid installment with warning text "w" returns true; on a
     * later reload with checked false, the same state returns false, so only turning an enabled
     * installment invalid warns again. A null component or empty warning always returns false.
     */
    private boolean needsInstallmentWarning(ComponentData installment, boolean checked) {
        if (installment == null) {
            return false;
        } else {
            if (firstLoad) {
                // 第一次加载不合法且有警告时显示警告
                return (!installment.isValid() && !TextUtils.isEmpty(installment.getWarning()));
            } else {
                // 之前为打开状态重新修改后为不合法，且有警告时显示警告
                return (!installment.isValid() && checked && !TextUtils.isEmpty(installment.getWarning()));
            }
        }
    }

    @Override
    public void respondToLinkage(LinkageEvent linkageEvent) {
        LinkageAction action = linkageEvent.getLinkageAction();
        ComponentBase trigger = linkageEvent.getTrigger();

        if (action == LinkageAction.REFRESH) {
            // A CASCADE trigger may change which components exist or are hidden, so the whole list
            // is rebuilt; other triggers only redraw the existing rows and the submit bar.
            if (trigger.getType() == ComponentType.CASCADE) {
                refreshComponentList();
            } else {
                adapter.notifyDataSetChanged();
                updateSubmitView();
            }
        } else if (action == LinkageAction.REQUEST) {
            // Serializes the request data for the triggering component and sends it to the server;
            // AdjustOrderListener either applies the new order JSON or rolls the local change
            // back.
            String requestJson = componentManager.generateAsyncRequestDataWithZip(trigger);
            progressHelper.show("正在修改订单……");
            TMOrderBusiness.adjustOrder(requestJson, new AdjustOrderListener());
        }
    }

    @Override
    public void onAction(TMOrderAction type, Object target, HashMap<String, Object> state) {
        switch (type) {
            case SUBMIT: {
                if (target instanceof TMSubmitOrderView) {
                    // The view's quark field is passed as the amount string that
                    // CreateOrderListener records in its tracking event.
                    submitOrder(((TMSubmitOrderView)target).quark);
                }
                break;
            }

            case SELECT_ADDRESS: {
                if (target instanceof TMAddressView) {
                    AddressComponent component = ((TMAddressView)target).getComponent();
                    Intent intent = new Intent(getActivity(), TMAddressActivity.class);
                    intent.putExtra("selected_id", component.getSelectedId());
                    // Request code 1 is matched in onActivityResult to apply the chosen address
                    // id.
                    startActivityForResult(intent, 1);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Both failure callbacks undo the local component change through rollbackAndToast; success
     * reapplies the full order returned by the server.
     */
    class AdjustOrderListener implements IRemoteBaseListener {
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object handler) {
            rollbackAndToast(mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object handler) {
            if (dismissProgressIfAttached()) {
                // The payload is a JSON string whose top level must be an object for this cast.
                JSONObject data = (JSONObject) JSON.parse((String) baseOutDo.getData());
                applyOrderData(data);
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object handler) {
            rollbackAndToast(mtopResponse.getRetMsg());
        }
    }

    class CreateOrderListener implements IRemoteBaseListener {
        /**
         * Amount string from the submit bar, used only in the OrderCreated tracking properties.
         */
        String amount;

        public CreateOrderListener(String amount) {
            this.amount = amount;
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object handler) {
            // Each of the three callbacks pops the RequestTime marker pushed in submitOrder.
            TMPerformanceTrack.popProcess(65183, "Page_CreateOrder", "RequestTime", "1");
            showToastIfAttached(mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object handler) {
            TMPerformanceTrack.popProcess(65183, "Page_CreateOrder", "RequestTime", "1");

            if (dismissProgressIfAttached()) {
                MtopTradeCreateOrderResponseData data = (MtopTradeCreateOrderResponseData) baseOutDo.getData();

                Properties properties = new Properties();
                properties.setProperty("bizOrderId", data.bizOrderId);
                properties.setProperty("alipayOrderId", data.alipayOrderId);
                properties.setProperty("amount", amount);
                TMUserTrack.send("OrderCreated", properties);

                TMAlipayHelper.TMAlipayPayInfo payInfo = TMAlipayHelper.makePayInfo(data);

				// With agency pay switched on and a non-empty nextUrl, the order continues in a
				// web page; otherwise, including agency pay with an empty URL, Alipay is started.
				if (isAgencyPayChecked() && !TextUtils.isEmpty(payInfo.nextUrl)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), TMWebViewActivity.class);
					intent.putExtra("ACTION", payInfo.nextUrl);
					startActivity(intent);
				} else {
                    payWithAlipay(payInfo);
                }
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object handler) {
            TMPerformanceTrack.popProcess(65183, "Page_CreateOrder", "RequestTime", "1");
            showToastIfAttached(mtopResponse.getRetMsg());
        }
    }

    class BuildOrderListener implements IRemoteBaseListener {
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object handler) {
            TMPerformanceTrack.popProcess(65174, "Page_OrderConfirm", "RequestTime", null);
            showToastIfAttached(mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object handler) {
            // The load marker is popped after the data is applied, even when the fragment was
            // detached and nothing was applied.
            TMPerformanceTrack.popProcess(65174, "Page_OrderConfirm", "RequestTime", null);
            if (dismissProgressIfAttached()) {
                JSONObject data = (JSONObject) JSON.parse((String) baseOutDo.getData());
                applyOrderData(data);
            }
            TMPerformanceTrack.popProcess(65174, "Page_OrderConfirm", "load", null);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object handler) {
            TMPerformanceTrack.popProcess(65174, "Page_OrderConfirm", "RequestTime", null);
            // A build failure goes to handleSubmitError, which may offer address selection or show
            // a dialog that finishes the activity.
            if (dismissProgressIfAttached()) {
                handleSubmitError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }
        }
    }

    /**
     * Only a non-null, valid ValidateResult sends the order; otherwise a toast shows the
     * validation message, or the default incomplete-info text when that message is empty or there
     * is no result.
     */
    private void submitOrder(String amount) {
        ValidateResult validate = componentManager.validate();
        if (validate != null && validate.isValid()) {
            String submitString = ComponentManager.getInstance().generateFinalSubmitDataWithZip();
            progressHelper.show("正在提交订单……");

            TMPerformanceTrack.pushProcess(65183, "Page_CreateOrder", "RequestTime", "1");
            // The progress dialog shown above is closed by CreateOrderListener through
            // dismissProgressIfAttached.
            TMOrderBusiness.createOrder(submitString, new CreateOrderListener(amount));
        } else {
            String msg = validate == null ? null : validate.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.tm_str_order_incomplete_info);
            }

            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 is the default for a missing extra; the id is applied only when an
                    // address component exists and an id came back.
                    long selectedAddressId = data.getLongExtra(TMAddressActivity.selectedAddressIdExtra, -1);
                    // 修改地址信息不需要刷新
                    AddressComponent address = (AddressComponent) componentManager.getComponentByTag(ComponentTag.ADDRESS, null);
                    if (address != null && selectedAddressId != -1) {
                        address.setSelectedId("" + selectedAddressId);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showDialog(int titleResId, String message, boolean finishOnClose) {
        showDialog(getString(titleResId), message, finishOnClose);
    }

    /**
     * When finishOnClose is true, pressing OK also finishes the host activity.
     */
    private void showDialog(String title, String message, final boolean finishOnClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishOnClose) {
                    getActivity().finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Also dismisses the progress dialog; the toast is skipped if the fragment is no longer added.
     */
    private void showToastIfAttached(String message) {
        if (dismissProgressIfAttached()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 未脱离Activity时关闭等待对话框，之后可以更新UI
     * @return 是否关联到Activity
     */
    private boolean dismissProgressIfAttached() {
        // isAdded() guarantees getActivity() is non-null for the caller's next UI step; false
        // means the caller must not touch views or show dialogs.
        boolean attached = false;
        if (isAdded() && progressHelper != null) {
            progressHelper.dismiss();
            attached = true;
        }

        return attached;
    }

    private void handleSubmitError(String errorCode, String errorMessage) {
        // "-1" and the three address codes mean no usable delivery address, so the user is offered
        // address selection instead of a plain error.
        if ("-1".equals(errorCode)
                || "NO_ADDRESS".equals(errorCode)
                || "DELIVERY_ADDRESS_ERROR".equals(errorCode)
                || "NO_DELIVERY_ADDRESS".equals(errorCode)) {
            // 请选择收货地址
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.tm_str_orderd_confirm_no_delivery_address);
            }
            showNoAddressDialog(errorMessage, true);
        } else {
            // A GENERIC_FAILURE code always uses the local failure text, even when the server sent
            // a message.
            if (TextUtils.isEmpty(errorMessage) || "GENERIC_FAILURE".equals(errorCode)) {
                errorMessage = getString(R.string.tm_str_order_confirm_get_order_failed);
            }
            // "check code err" only shows a toast and keeps the page open; every other code shows
            // a dialog that finishes the activity.
            if ("check code err".equals(errorCode)) {
                showToastIfAttached(errorMessage);
            } else {
                showDialog("天猫", errorMessage, true);
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back, so the user must choose OK, which opens address
     * selection, or Cancel, which finishes the activity when finishOnClose is true.
     */
    private void showNoAddressDialog(String message, final boolean finishOnClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final TMAddressFragment f = TMAddressFragment.newInstance(null);
                f.setOnAddressSelectListener(new TMAddressFragment.AddressSelectListener() {
                    @Override
                    public void onAddressSelect(long addressId) {
                        f.dismiss();
                        // The order is built again, to the chosen address.
                        progressHelper.show();
                        // A new BuildOrderListener handles this rebuild, so a success replaces the
                        // whole component tree and a repeated failure leads back here.
                        TMOrderBusiness.buildOrder((OrderInfo) getArguments().getParcelable(ARG_ORDER_ITEM),
                                String.valueOf(addressId), new BuildOrderListener());
                    }
                });
                f.show(getFragmentManager(), null);
            }
        });

        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishOnClose) {
                    getActivity().finish();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Rolls back only while attached; showToastIfAttached checks attachment again, which at most
     * dismisses the already-dismissed dialog a second time.
     */
    private void rollbackAndToast(String errorMsg) {
        // 这里检查是否关联到Activity
        if (dismissProgressIfAttached()) {
            componentManager.executeRollback();
            showToastIfAttached(errorMsg);
        }
    }

    private boolean isAgencyPayChecked() {
        boolean checked = false;
        ComponentBase component = componentManager.getComponentByTag(ComponentTag.AGENCY_PAY, null);
        // Off when the tagged component is missing or is not a ToggleModel.
        if (component instanceof ToggleModel) {
            checked = ((ToggleModel)component).isChecked();
        }

        return checked;
    }

    /**
     * 调用支付宝支付
     * @param payInfo 支付信息
     */
    private void payWithAlipay(TMAlipayHelper.TMAlipayPayInfo payInfo) {
        // 3 is the message code the helper posts the result under; the handler below matches the
        // same value.
        TMAlipayHelper.pay(getActivity(), handler, payInfo, 3);
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the fragment,
     * so handleAlipayResult runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 3: {
                    handleAlipayResult(msg);
                    break;
                }

                default: {
                    break;
                }
            }
        }
    };

    protected void handleAlipayResult(Message msg) {
        TMLog.LOGD(LOG_TAG, String.format("alipay result: %d, %s", msg.arg1, msg.obj));
        // 9000 counts as success; 6001 and any other code report failure, and the others also show
        // a toast. Every path finishes with RESULT_OK, so a caller must use the listener's success
        // flag to tell the cases apart.
        switch (msg.arg1) {
            case 9000: {
                finishWithResult(true, Activity.RESULT_OK);
                break;
            }

            // 用户取消支付
            case 6001: {
                finishWithResult(false, Activity.RESULT_OK);
                break;
            }

            default: {
                Toast.makeText(getActivity(), R.string.tm_pay_call_alipay_sdk_failed, Toast.LENGTH_LONG).show();
                finishWithResult(false, Activity.RESULT_OK);
                break;
            }
        }
    }

    private void finishWithResult(boolean success, int resultCode) {
        // The result is set before finish() so the calling activity receives it; the listener is
        // called afterwards and may still run code while the activity is finishing.
        getActivity().setResult(resultCode);
        getActivity().finish();
        if (payResultListener != null) {
            payResultListener.onResult(success, resultCode);
        }
    }

    public void setOnPayResultListener(OnPayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * Receives whether payment succeeded and the result code passed to setResult.
     */
    public interface OnPayResultListener {
        void onResult(boolean success, int code);
    }
}
