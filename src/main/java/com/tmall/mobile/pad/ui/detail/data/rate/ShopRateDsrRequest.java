/*
 * Builds the request for the rate.dsrInfo API by putting itemId and sellerId into the inherited
 * params map.
 */
package com.tmall.mobile.pad.ui.detail.data.rate;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

public class ShopRateDsrRequest extends YaHttpBiz.BaseRequest {

	@Override
	public String getApi() {
		return "rate.dsrInfo"; //$NON-NLS-1$
	}

	public void setItemId(long itemId) {
		params.put("itemId", itemId); //$NON-NLS-1$
	}

	public void setSellerId(long sellerId) {
		params.put("sellerId", sellerId); //$NON-NLS-1$
	}

}
