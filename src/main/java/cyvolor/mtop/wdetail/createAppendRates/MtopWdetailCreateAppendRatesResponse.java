/*
 * Typed response wrapper for the create-append-rates call; getData exposes the
 * MtopWdetailCreateAppendRatesResponseData payload with its own type, and setData replaces it.
 */
package cyvolor.mtop.wdetail.createAppendRates;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWdetailCreateAppendRatesResponse extends BaseOutDo {

	private MtopWdetailCreateAppendRatesResponseData data;

	@Override
	public MtopWdetailCreateAppendRatesResponseData getData() {
		return this.data;
	}

	public void setData(MtopWdetailCreateAppendRatesResponseData data) {
		this.data = data;
	}
}
