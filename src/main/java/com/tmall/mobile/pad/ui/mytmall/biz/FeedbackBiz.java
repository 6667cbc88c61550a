/*
 * Sends a user feedback message, made of app info and free text, through the inherited sendRequest
 * of MtopBiz.
 */
package com.tmall.mobile.pad.ui.mytmall.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.com.taobao.client.user.feedback2.ComTaobaoClientUserFeedback2Request;
import cyvolor.com.taobao.client.user.feedback2.ComTaobaoClientUserFeedback2Response;

public class FeedbackBiz extends MtopBiz<ComTaobaoClientUserFeedback2Request> {

    public void feedback(String appInfo, String content) {
        // A new request is built per call, so successive feedbacks do not share state.
        ComTaobaoClientUserFeedback2Request request = new ComTaobaoClientUserFeedback2Request();
        request.setAppInfo(appInfo);
        request.setContent(content);
        sendRequest(request, ComTaobaoClientUserFeedback2Response.class);
    }
}
