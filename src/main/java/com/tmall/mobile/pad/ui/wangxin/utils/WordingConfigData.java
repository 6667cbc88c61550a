/*
 * Declares a YaHttpBiz request bound to the "oss.tmsContent" API name, plus a response type that
 * has no fields.
 */
package com.tmall.mobile.pad.ui.wangxin.utils;

import android.content.Context;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

public class WordingConfigData  {

    public static class GetWordingConfigRequest extends YaHttpBiz.BaseRequest {


        @Override
        public String getApi() {
            return "oss.tmsContent";
        }
    }

    public static class GetWordingConfigResponse {

    }

    public void loadWordingConfig(Context context) {
    }



}
