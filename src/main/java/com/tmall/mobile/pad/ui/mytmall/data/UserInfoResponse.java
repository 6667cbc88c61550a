/*
 * Models the user-info response; its data carries the fields returned for the user-info call, and
 * getData returns it with its concrete type.
 */
package com.tmall.mobile.pad.ui.mytmall.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserInfoResponse extends YaHttpBiz.BaseResponse {

    public UserInfoData data;

    @Override
    public UserInfoData getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserInfoResponse.
     */
    public class UserInfoData implements IMTOPDataObject {

        public String action;
        public int activeStatus;
        public String vailablePoints;
        public int itemNum;
        public int brandNum;
    }

}
