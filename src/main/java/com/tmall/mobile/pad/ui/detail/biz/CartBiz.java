/*
 * Turns an OrderInfo into an add-to-bag MTOP request, and reports missing input on the event bus
 * instead of sending.
 */
package com.tmall.mobile.pad.ui.detail.biz;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.common.datatype.OrderInfo;

import cyvolor.mtop.trade.addBag.MtopTradeAddBagRequest;
import cyvolor.mtop.trade.addBag.MtopTradeAddBagResponse;

import unnamed.ErrorEvent;
import de.greenrobot.event.EventBus;

public class CartBiz extends MtopBiz<MtopTradeAddBagRequest> {
    public CartBiz() {

    }

    public CartBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void addToCart(OrderInfo orderInfo) {
        // A null order or an empty item id posts an ErrorEvent on the inherited eventBus and sends
        // nothing.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.itemId)) {
            eventBus.post(new unnamed.ErrorEvent(new Throwable("商品ID不能为空")));
        } else {
            MtopTradeAddBagRequest request = new MtopTradeAddBagRequest();
            // A non-numeric itemId makes Long.parseLong throw NumberFormatException here; quantity
            // and skuId are copied unchecked.
            request.itemNumId = Long.parseLong(orderInfo.itemId);
            request.quantity = orderInfo.quantity;
            request.skuId = orderInfo.skuId;
            sendRequest(request, MtopTradeAddBagResponse.class);
        }
    }
}
