/*
 * Sends the MTOP query for one page of an item's bid list through the inherited sendRequest.
 */
package com.tmall.mobile.pad.ui.detail.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.order.MtopOrderQueryBidListRequest;
import cyvolor.mtop.order.MtopOrderQueryBidListResponse;

import de.greenrobot.event.EventBus;

public class BidBiz extends MtopBiz<MtopOrderQueryBidListRequest> {
    public BidBiz() {

    }

    public BidBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void requestBidList(String itemId, long page) {
        MtopOrderQueryBidListRequest request = new MtopOrderQueryBidListRequest();
        // itemId must be a decimal long string, or Long.parseLong throws NumberFormatException
        // before anything is sent.
        request.itemId = Long.parseLong(itemId);
        request.page = page;
        sendRequest(request, MtopOrderQueryBidListResponse.class);
    }
}
