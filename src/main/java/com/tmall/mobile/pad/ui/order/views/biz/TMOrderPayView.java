/*
 * Shows a one-line payment summary of quantity and price, plus weight when the component has one.
 * The text comes from a format string resource, and the view then refreshes its visibility.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.OrderPayComponent;

/**
 * 支付信息
 */
public class TMOrderPayView extends TMComponentView<OrderPayComponent> {

    private TextView payText;

    /**
     * This is the only constructor, so no XML attribute set is read; the layout is built at once.
     */
    public TMOrderPayView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * 布局
     */
    private void initLayout() {
        View v = inflate(getContext(),R.layout.order_view_order_pay,this);
        payText = (TextView)v.findViewById(R.id.order_pay_content_text_view);
    }

    /**
     * 刷新UI
     *
     */
    @Override
    public void updateComponent() {
        // A non-null weight picks the three-value pattern (quantity, weight, price). Otherwise the
        // two-value pattern is used, and its placeholders must follow the same order.
        if (component.getWeight() != null) {
            payText.setText(String.format(getContext().getString(R.string.str_fmt_order_pay_with_weight), component.getQuantity(), component.getWeight(), component.getPrice()));
        } else {
            payText.setText(String.format(getContext().getString(R.string.str_fmt_order_pay), component.getQuantity(), component.getPrice()));
        }
        // Runs after the text is set, for both branches.
        updateVisibility();
    }
}
