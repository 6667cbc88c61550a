/*
 * Sends the category navigation search through MtopBiz, either for every category or narrowed to
 * one category id. A failure while building or sending the request is not thrown to the caller; it
 * is posted on the inherited event bus as an ErrorEvent.
 */
package com.tmall.mobile.pad.ui.category.biz;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.ComTaobaoTmallsearchServiceTmallNavServiceRequest;
import cyvolor.com.taobao.tmallsearch.service.TmallNavService.ComTaobaoTmallsearchServiceTmallNavServiceResponse;

import de.greenrobot.event.EventBus;
import unnamed.ErrorEvent;

public class CategoryBiz extends MtopBiz<ComTaobaoTmallsearchServiceTmallNavServiceRequest> {
    private static final String FROM = "app";
    public CategoryBiz() {
        super();
    }

    public CategoryBiz(EventBus messageBus) {
        super(messageBus);
    }

    public void search() {
        // An empty id leaves catId unset, so the request carries no category at all.
        search("");
    }

    public void search(String categoryId) {
        ComTaobaoTmallsearchServiceTmallNavServiceRequest request = new ComTaobaoTmallsearchServiceTmallNavServiceRequest();

        try {
            if (!TextUtils.isEmpty(categoryId)) {
                // A non-numeric id such as "abc" makes parseLong throw, and the catch below turns
                // that into an ErrorEvent, so no request is sent.
                request.catId = Long.parseLong(categoryId);
            }
            sendRequest(request, ComTaobaoTmallsearchServiceTmallNavServiceResponse.class);
        } catch (Exception e) {
            eventBus.post(new unnamed.ErrorEvent(e));
        }
    }
}
