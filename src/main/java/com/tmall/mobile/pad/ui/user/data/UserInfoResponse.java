/*
 * User-info reply whose parsed body is a UserInfoData; getData narrows the return type so callers
 * get the body without a cast.
 */
package com.tmall.mobile.pad.ui.user.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserInfoResponse extends YaHttpBiz.BaseResponse {
    public UserInfoData data;

    @Override
    public UserInfoData getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing UserInfoResponse.
     */
    public class UserInfoData implements IMTOPDataObject {
        public String action;
        public int activeStatus;
        public int brandNum;
        public String vailablePoints;
        public int itemNum;
    }
}
