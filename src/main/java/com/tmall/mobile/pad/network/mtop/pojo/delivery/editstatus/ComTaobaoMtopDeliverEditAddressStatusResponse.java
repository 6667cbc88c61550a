/*
 * Typed response wrapper for the editAddressStatus call; getData overrides BaseOutDo's with a
 * narrower return type, so callers read the payload without casting.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.editstatus;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressStatusResponse extends BaseOutDo {

	private ComTaobaoMtopDeliverEditAddressStatusResponseData data;

	@Override
	public ComTaobaoMtopDeliverEditAddressStatusResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoMtopDeliverEditAddressStatusResponseData data) {
		this.data = data;
	}

}
