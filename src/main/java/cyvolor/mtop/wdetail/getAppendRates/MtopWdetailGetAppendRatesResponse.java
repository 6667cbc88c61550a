/*
 * Typed response wrapper for the get-append-rates call; getData narrows BaseOutDo's payload to
 * MtopWdetailGetAppendRatesResponseData, and setData stores it.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWdetailGetAppendRatesResponse extends BaseOutDo {

	private MtopWdetailGetAppendRatesResponseData data;

	@Override
	public MtopWdetailGetAppendRatesResponseData getData() {
		return this.data;
	}

	public void setData(MtopWdetailGetAppendRatesResponseData data) {
		this.data = data;
	}
}
