/*
 * Sends one feedback message: the type string goes into the request's app-info field and the text
 * into its content, then MtopBiz sends it, expecting the feedback response type.
 */
package com.tmall.mobile.pad.ui.user.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.client.user.feedback2.ComTaobaoClientUserFeedback2Request;
import cyvolor.com.taobao.client.user.feedback2.ComTaobaoClientUserFeedback2Response;

public class FeedbackBiz extends MtopBiz<ComTaobaoClientUserFeedback2Request> {
    public void feedback(String type, String content) {
        ComTaobaoClientUserFeedback2Request request = new ComTaobaoClientUserFeedback2Request();

        request.setAppInfo(type);
        request.setContent(content);
        sendRequest(request, ComTaobaoClientUserFeedback2Response.class);
    }
}
