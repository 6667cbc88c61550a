/*
 * Builds a footprint.query request for one page of browsing history, with the start time and page
 * size as string parameters, and has YaHttpBiz send it asynchronously with FootprintResponse as
 * the reply type.
 */
package com.tmall.mobile.pad.ui.footprint.biz;

import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.ui.footprint.data.FootprintRequest;
import com.tmall.mobile.pad.ui.footprint.data.FootprintResponse;

import de.greenrobot.event.EventBus;

public class FootprintBiz extends YaHttpBiz {

    public FootprintBiz() {
    }

    public FootprintBiz(EventBus mtopCommunicator) {
        super(mtopCommunicator);
    }

    /**
     * loadPointer is a time in milliseconds sent as fromTime, so (1000L, 40) gives fromTime "1000"
     * and size "40".
     */
    public void queryFootprint(long loadPointer, int count) {
        FootprintRequest request = new FootprintRequest();
        request.getParams().put("fromTime", String.valueOf(loadPointer));
        request.getParams().put("size", String.valueOf(count));
        this.sendAsyncRequest(request, FootprintResponse.class);
    }

}
