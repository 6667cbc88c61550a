/*
 * Response body for the shop-by-domain lookup; data holds the shop id, which stays 0 unless the
 * response fills it in.
 */
package com.tmall.mobile.pad.common.navigator;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetShopDomainResponse extends YaHttpBiz.BaseResponse {
    public Data data = new Data();

    @Override
    public IMTOPDataObject getData() {
        return data;
    }

    public static final class Data implements IMTOPDataObject {

        public long shopId = 0;
    }

}
