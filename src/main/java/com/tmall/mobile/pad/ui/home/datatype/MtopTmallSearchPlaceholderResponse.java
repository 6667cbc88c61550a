/*
 * Response wrapper holding the placeholder payload, which is read through getData and written
 * through setData.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseResponse;

public class MtopTmallSearchPlaceholderResponse extends TMNetMtopBaseResponse {

	/**
	 * Stays null until setData is called.
	 */
	private MtopTmallSearchPlaceholderResponseData data;

	@Override
	public MtopTmallSearchPlaceholderResponseData getData() {
		return data;
	}

	public void setData(MtopTmallSearchPlaceholderResponseData data) {
		this.data = data;
	};
}
