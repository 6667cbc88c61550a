/*
 * Builds request objects for the user-info and order-count APIs and sends them asynchronously
 * through the base class, naming the response class each reply is parsed into.
 */
package com.tmall.mobile.pad.ui.user.biz;

import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.ui.user.data.QueryOrderCountResponse;
import com.tmall.mobile.pad.ui.user.data.UserInfoResponse;

import de.greenrobot.event.EventBus;

/**
 * Requests are sent asynchronously; results go through the EventBus given to the constructor.
 */
public class EntryBiz extends YaHttpBiz {
    public EntryBiz(EventBus messageBus) {
        super(messageBus);
    }

    public EntryBiz() {
    }

    public static class UserInfoRequest extends YaHttpBiz.BaseRequest {
        @Override
        public String getApi() {
            return "user.info";
        }

        /**
         * Stored in the request's params map under the "value" key and sent along with the
         * "user.info" call.
         */
        public void setValue(int value) {
            this.params.put("value", value);
        }
    }

    public static class QueryOrderCountRequest extends YaHttpBiz.BaseRequest {
        @Override
        public String getApi() {
            return "queryOrder.queryOrderCount";
        }
    }

    public void getAllUserInfo() {
        // Same value that EntryFragment passes to getUserInfo directly.
        getUserInfo(0x000F);
    }

    public void getUserInfo(int value) {
        UserInfoRequest req = new UserInfoRequest();
        req.setValue(value);
        sendAsyncRequest(req, UserInfoResponse.class);
    }

    public void queryOrderCount() {
        QueryOrderCountRequest req = new QueryOrderCountRequest();
        sendAsyncRequest(req, QueryOrderCountResponse.class);
    }
}
