/*
 * Holds a parsed footprint.query reply and hands its payload to YaHttpBiz through getData.
 */
package com.tmall.mobile.pad.ui.footprint.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FootprintResponse extends YaHttpBiz.BaseResponse {

    public FootprintResponseData data;

    @Override
    public IMTOPDataObject getData() {
        return data;
    }
}
