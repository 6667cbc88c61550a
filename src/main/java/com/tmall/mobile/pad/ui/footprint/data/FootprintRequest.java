/*
 * Names the footprint.query API for YaHttpBiz requests.
 */
package com.tmall.mobile.pad.ui.footprint.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

public class FootprintRequest extends YaHttpBiz.BaseRequest {

    @Override
    public String getApi() {
        return "footprint.query";
    }
}
