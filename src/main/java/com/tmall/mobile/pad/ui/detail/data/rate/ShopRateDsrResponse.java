/*
 * Reply wrapper for the rate.dsrInfo request, whose getData hands back the parsed data field.
 */
package com.tmall.mobile.pad.ui.detail.data.rate;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopRateDsrResponse extends YaHttpBiz.BaseResponse {

	public ShopRateDsrResponseData data;

	@Override
	public IMTOPDataObject getData() {
		return data;
	}
}
