/*
 * Displays one order-list cell as a row. setData stores the cell and binds its status, price, the
 * last bought item's title, SKU and picture, the summed quantity, and a row of action buttons. The
 * first button is always an order-detail operation built locally. Further buttons come from the
 * cell's own operations, filtered by the rateable flag and the ApiHelper whitelist on the
 * operation name. A picture click opens the item detail screen, and any button click passes that
 * operation's api and param to the OnOperateListener.
 */
package com.tmall.mobile.pad.ui.trade.views;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.trade.helper.ApiHelper;

import java.util.List;

import cyvolor.mtop.order.MtopOrderQueryOrderListResponseDataBoughtListCell;
import cyvolor.mtop.order.MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem;
import cyvolor.mtop.order.MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate;

import unnamed.ParamMap;

public class TradeItemView extends FrameLayout implements View.OnClickListener {
    private SimpleDraweeView picView;
    private TextView titleView;
    private TextView skuView;
    private TextView totalAmountView;
    private TextView quantityView;
    private TextView statusView;
    private LinearLayout actionContainer;
    /**
     * Must be set before any action button is clicked, since onClick calls it without a null
     * check.
     */
    private OnOperateListener operateListener;

    private MtopOrderQueryOrderListResponseDataBoughtListCell data;

    /**
     * Format strings loaded once from resources in initViews and filled with String.format in
     * bindData.
     */
    private String totalAmountFormat;
    private String quantityFormat;
    private String statusFormat;

    private ApiHelper apiHelper;

    public TradeItemView(Context context) {
        super(context);
        initViews();
    }

    public TradeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this, so the views and formats are ready before setData.
     */
    private void initViews() {
        apiHelper = new ApiHelper();
        // Passing this as the parent attaches the layout directly into this FrameLayout.
        View root = inflate(getContext(), R.layout.trade_item_view, this);
        statusView = (TextView) root.findViewById(R.id.trade_status);
        titleView = (TextView) root.findViewById(R.id.trade_item_title);
        picView = (SimpleDraweeView) root.findViewById(R.id.trade_item_pic);
        skuView = (TextView) root.findViewById(R.id.trade_item_sku);
        totalAmountView = (TextView) root.findViewById(R.id.trade_total_amount);
        quantityView = (TextView) root.findViewById(R.id.trade_quantity);
        actionContainer = (LinearLayout) root.findViewById(R.id.trade_action_container);

        Context context = getContext();
        totalAmountFormat = context.getString(R.string.str_fmt_total_amount);
        quantityFormat = context.getString(R.string.str_fmt_order_quantity);
        statusFormat = context.getString(R.string.str_fmt_order_status);
    }

    public void setData(MtopOrderQueryOrderListResponseDataBoughtListCell data) {
        this.data = data;
        bindData();
    }

    private void bindData() {
        statusView.setText(String.format(statusFormat, this.data.orderStatus));

        totalAmountView.setText(Html.fromHtml(String.format(totalAmountFormat, this.data.payPrice)));

        if (null != this.data.boughtItem && this.data.boughtItem.size() > 0) {
            // The last bought item is the one displayed; with three items, index 2 is used.
            MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem boughtItem = this.data.boughtItem.get(data.boughtItem.size() - 1);

            skuView.setText(boughtItem.skuDesc);
            titleView.setText(boughtItem.title);

            if (null != this.data.boughtItem && this.data.boughtItem.size() > 0) {
                // The quantity sums every bought item, not only the one displayed.
                quantityView.setText(String.format(quantityFormat, sumQuantity(this.data.boughtItem)));
            }

            picView.setImageURI(Uri.parse(boughtItem.pic));
            // onClick tells the picture apart from the action buttons by this view's id.
            picView.setOnClickListener(this);
        }

        // Clears the buttons from any earlier binding so a reused view does not pile them up.
        actionContainer.removeAllViews();
        MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate viewOrderOp = new MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate();
        viewOrderOp.api = "mtop.order.queryOrderDetail";
        // Builds the JSON parameter by hand; orderId 123 gives {"orderId":"123",
        // "isArchive":"false"}.
        viewOrderOp.param = "{\"orderId\":\"" + data.orderId + "\", \"isArchive\":\"false\"}";
        viewOrderOp.desc = getContext().getString(R.string.label_view_order_detail);
        // The detail button skips the whitelist check, so it appears on every row.
        actionContainer.addView(createOperateButton(viewOrderOp));

        if (null != this.data.orderOperate) {
            for (int idx = 0, size = this.data.orderOperate.size(); idx < size; idx++) {
                MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate operate = this.data.orderOperate.get(idx);
                // The rate operation is only shown when the cell allows it
                if (!data.rateable && TextUtils.equals(operate.api, "com.taobao.mtop.trade.rateUnified")) continue;
                // Operations with an empty or unlisted name are dropped.
                if (!TextUtils.isEmpty(operate.name) && apiHelper.isSupported(operate.name))
                    actionContainer.addView(createOperateButton(operate));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trade_item_pic) {
            // Guards against a click when there is no bought item to open.
            if (null == data.boughtItem || data.boughtItem.isEmpty()) return;
            MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem boughtItem = data.boughtItem.get(data.boughtItem.size() - 1);
            getContext().startActivity(NavigatorUtils.createIntent(getContext(), "itemDetail", ParamMap.of("itemId", boughtItem.itemId)));
        } else {
            Log.d("TradeItemView", "operation clicked");
            // Every other clickable view here is a button from createOperateButton, whose tag
            // holds its operation.
            MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate tag = (MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate) v.getTag();
            operateListener.onOperate(tag.api, tag.param);

        }
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.operateListener = onOperateListener;
    }

    /**
     * The operation is stored as the button's tag so onClick can recover its api and param. The
     * right margin is 10 pixels.
     */
    private Button createOperateButton(MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate operate) {
        Button button = new Button(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        button.setLayoutParams(params);
        button.setText(operate.desc);
        button.setTag(operate);
        button.setOnClickListener(this);
        button.setBackgroundResource(R.drawable.order_action_btn_bg);
        return button;
    }

    /**
     * Entries that are empty or contain anything other than digits are skipped, so "2", "x" and
     * "3" sum to 5. A digit string beyond int range makes parseInt throw.
     */
    private int sumQuantity(List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> data) {
        int result = 0;
        for (MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem item : data) {
            if (!TextUtils.isEmpty(item.quantity) && TextUtils.isDigitsOnly(item.quantity))
                result += Integer.parseInt(item.quantity);
        }
        return result;
    }

    /**
     * Receives the api name and the JSON parameter string of the clicked operation.
     */
    public interface OnOperateListener {
        void onOperate(String api, String param);
    }
}
