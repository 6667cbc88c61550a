/*
 * Delivery-address component view that only passes its context to the superclass; updateComponent
 * leaves the view as it is.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;

import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.ServiceAddressComponent;

/**
 * 配送信息（暂未实现）
 */
public class TMServiceAddressView extends TMComponentView<ServiceAddressComponent> {

    public TMServiceAddressView(Context context) {
        super(context);
    }

    /**
     * 刷新UI
     *
     */
    @Override
    public void updateComponent() {

    }

}
