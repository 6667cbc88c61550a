/*
 * Sends a search request as a POST through the base network class. When a reply arrives, it turns
 * a successful, uncancelled reply into a SearchResult and posts that on the event bus given to the
 * constructor.
 */
package com.tmall.mobile.pad.ui.search.biz;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tmall.mobile.pad.common.business.NetBusMtopBiz;

import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;
import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsResponseData;
import cyvolor.mtop.tmall.search.searchItems.SearchResult;

import mtopsdk.mtop.domain.MtopResponse;

import de.greenrobot.event.EventBus;

public class SearchBiz extends NetBusMtopBiz {

    public SearchBiz(EventBus messageBus) {
        super(messageBus);
    }

    public void search(MtopTmallSearchSearchItemsRequest request) {
        // Request fields are logged one per line for debugging and do not affect the call.
        Log.d("SearchBiz", "page_no: " + request.page_no);
        Log.d("SearchBiz", "page_size: " + request.page_size);
        Log.d("SearchBiz", "sort: " + request.sort);
        Log.d("SearchBiz", "q: " + request.q);
        Log.d("SearchBiz", "brands: " + request.brand);
        // The method is set on the request just before it is sent, so callers need not set it
        // themselves.
        request.setMethod("POST");
        sendRequest(request, MtopTmallSearchSearchItemsResponseData.class);
    }

    @Override
    protected void deliverResult(MtopResponse response, Object dataObject) {
        // Cancelled, failed or differently typed replies are dropped silently, so subscribers get
        // no event for them.
        if (!cancelled.get() && response.isApiSuccess() && dataObject instanceof MtopTmallSearchSearchItemsResponseData) {
            final MtopTmallSearchSearchItemsResponseData responseData =
                    (MtopTmallSearchSearchItemsResponseData) dataObject;
            // the search result arrives as a JSON string inside the response data
            SearchResult result = JSON.parseObject(responseData.result, SearchResult.class);
            eventBus.post(result);
        }
    }

}
