/*
 * Shows one order-info row. Construction inflates the layout into this view and caches its child
 * views. updateComponent fills the icon, title and coupon description from the component's
 * order-info proxy, through TMDisplayer where a helper exists.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.co.OrderSyntheticComponent;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMDisplayer;

/**
 * 订单信息
 */
public class TMOrderInfoView extends TMComponentView<OrderSyntheticComponent> {

    /**
     * Child views are looked up once in initLayout; updateComponent writes to the icon, title and
     * description views.
     */
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView sumView;
    private TextView priceView;

    /**
     * Both constructors end in initLayout, so the child fields are set before updateComponent can
     * run.
     */
    public TMOrderInfoView(Context context) {
        super(context);
        initLayout();
    }

    public TMOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * 布局view
     */
    private void initLayout() {
        // With this view as the root, inflate attaches the layout to it and returns the root, so
        // the lookups below search this view's own children.
        View v = inflate(getContext(), R.layout.order_view_order_info, this);
        iconView = (SimpleDraweeView) v.findViewById(R.id.order_info_icon);
        titleView = (TextView) v.findViewById(R.id.order_info_title);
        descView = (TextView) v.findViewById(R.id.order_info_desc);
        sumView = (TextView) v.findViewById(R.id.order_info_sum);
        priceView = (TextView) v.findViewById(R.id.order_info_price);
    }

    /**
     * 根据数据刷新界面
     *
     */
    @Override
    public void updateComponent() {
        // 设置图标
        TMDisplayer.displayIcon(component.getOrderInfoProxy().icon, iconView);
        // 设置标题
        titleView.setText(component.getOrderInfoProxy().title);
        // 设置描述
        TMDisplayer.displayText(component.getOrderInfoProxy().couponText, descView);
    }

}
