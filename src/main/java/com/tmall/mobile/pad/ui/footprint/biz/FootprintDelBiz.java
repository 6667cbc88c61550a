/*
 * Sends one batch delete for footprint entries, with their IDs joined in a single string. Any
 * exception thrown while building or sending the request is posted on the event bus as an
 * ErrorEvent rather than thrown to the caller.
 */
package com.tmall.mobile.pad.ui.footprint.biz;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.taobao.mustang.batchdelitems3.MtopTaobaoMustangBatchdelitems3Request;
import cyvolor.mtop.taobao.mustang.batchdelitems3.MtopTaobaoMustangBatchdelitems3Response;

import unnamed.ErrorEvent;
import de.greenrobot.event.EventBus;

public class FootprintDelBiz extends MtopBiz<MtopTaobaoMustangBatchdelitems3Request> {

    private static final String FROM = "app";

    public FootprintDelBiz() {
    }

    public FootprintDelBiz(EventBus mtopCommunicator) {
        super(mtopCommunicator);
    }

    /**
     * An empty or null itemsId leaves items at its default, and the request is still sent.
     */
    public void delete(String itemsId) {
        MtopTaobaoMustangBatchdelitems3Request request = new MtopTaobaoMustangBatchdelitems3Request();
        try {
            if (!TextUtils.isEmpty(itemsId)) {
                request.items = itemsId;
            }
            this.sendRequest(request, MtopTaobaoMustangBatchdelitems3Response.class);
        } catch (Exception e) {
            eventBus.post(new unnamed.ErrorEvent(e));
        }
    }
}
