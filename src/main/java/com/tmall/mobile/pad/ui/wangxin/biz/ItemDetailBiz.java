package com.tmall.mobile.pad.ui.wangxin.biz;

import com.tmall.mobile.pad.common.business.NetBusMtopBiz;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailRequest;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponseData;

import de.greenrobot.event.EventBus;

/**
 * Loads the item a conversation is about (mtop.wdetail.getItemDetail); the item detail data is
 * posted to the bus, where the conversation shows it as the item card.
 */
public class ItemDetailBiz extends NetBusMtopBiz {

    public ItemDetailBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void getItemDetailInfo(String itemId) {
        MtopWdetailGetItemDetailRequest request = new MtopWdetailGetItemDetailRequest();
        request.itemNumId = itemId;
        sendRequest(request, MtopWdetailGetItemDetailResponseData.class);
    }
}
