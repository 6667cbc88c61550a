/*
 * Request type whose only behaviour is returning the API name it targets.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

public class HomeCategoryRequest extends YaHttpBiz.BaseRequest
{
    @Override
    public String getApi()
    {
        return "oss.itemCategory";
    }
}
