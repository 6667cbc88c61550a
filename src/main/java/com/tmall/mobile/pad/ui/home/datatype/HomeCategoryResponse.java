/*
 * Response wrapper that exposes its category payload by returning the object held in the public
 * data field from getData.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeCategoryResponse extends YaHttpBiz.BaseResponse
{
    public HomeCategoryResponseData data;

    @Override
    public IMTOPDataObject getData()
    {
        return data;
    }
}
