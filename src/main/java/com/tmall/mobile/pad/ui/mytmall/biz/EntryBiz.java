/*
 * Builds two kinds of requests and sends them asynchronously through the inherited
 * sendAsyncRequest, each paired with the response class it should be parsed into. One constructor
 * passes an EventBus to the superclass; the other relies on the superclass default.
 */
package com.tmall.mobile.pad.ui.mytmall.biz;

import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.ui.mytmall.data.QueryOrderCountResponse;
import com.tmall.mobile.pad.ui.mytmall.data.UserInfoResponse;

import de.greenrobot.event.EventBus;

public class EntryBiz extends YaHttpBiz {

    public EntryBiz(EventBus bus) {
        super(bus);
    }

    public EntryBiz() {
    }

    public void getAllUserInfo() {
        // The four flags OR together to 15, which is sent as a single value.
        getUserInfo(1 | 2 | 4 | 8);
    }

    public void getUserInfo(int type) {
        UserInfoRequest request = new UserInfoRequest();
        request.setValue(type);
        sendAsyncRequest(request, UserInfoResponse.class);
    }

    public void queryOrderCount() {
        QueryOrderCountRequest request = new QueryOrderCountRequest();
        sendAsyncRequest(request, QueryOrderCountResponse.class);
    }

    public static class UserInfoRequest extends YaHttpBiz.BaseRequest {

        @Override
        public String getApi() {
            return "user.info";
        }

        public void setValue(int type) {
            // Stored in the params map inherited from BaseRequest under the key "value".
            params.put("value", type);
        }
    }

    public static class QueryOrderCountRequest extends YaHttpBiz.BaseRequest {

        @Override
        public String getApi() {
            return "queryOrder.queryOrderCount";
        }
    }
}
