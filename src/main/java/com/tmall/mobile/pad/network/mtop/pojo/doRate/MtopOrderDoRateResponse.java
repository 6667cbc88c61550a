/*
 * Typed wrapper for the doRate response; data stays null until setData is called, and getData
 * returns it unchanged.
 */
package com.tmall.mobile.pad.network.mtop.pojo.doRate;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopOrderDoRateResponse extends BaseOutDo {

	private MtopOrderDoRateResponseData data;
	 
	@Override
	public MtopOrderDoRateResponseData getData() {
		return this.data;
	}
	 
	public void setData(MtopOrderDoRateResponseData data) {
			this.data = data;
	}
	
}
