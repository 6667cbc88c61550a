/*
 * Builds the MTOP request for an item's area list and sends it through the inherited
 * MtopBiz.sendRequest, naming the response class to parse into.
 */
package com.tmall.mobile.pad.ui.detail.biz;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistRequest;
import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistResponse;

import de.greenrobot.event.EventBus;

public class AreaBiz extends MtopBiz<ComTaobaoDetailArealistRequest> {
    public AreaBiz() {

    }

    public AreaBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void requestAreaList(String itemId, String areaId) {
        ComTaobaoDetailArealistRequest request = new ComTaobaoDetailArealistRequest();
        request.id = itemId;
        // A null or empty areaId leaves the request's areaId field at its default rather than
        // sending an empty value.
        if(!TextUtils.isEmpty(areaId)) {
            request.areaId = areaId;
        }
        sendRequest(request, ComTaobaoDetailArealistResponse.class);
    }



}
