/*
 * Typed response wrapper for the item-rates call; getData narrows BaseOutDo's payload to
 * MtopWdetailGetItemRatesResponseData, so callers need no cast.
 */
package cyvolor.mtop.wdetail.getItemRates;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWdetailGetItemRatesResponse extends BaseOutDo {

	private MtopWdetailGetItemRatesResponseData data;

	@Override
	public MtopWdetailGetItemRatesResponseData getData() {
		return this.data;
	}

	public void setData(MtopWdetailGetItemRatesResponseData data) {
		this.data = data;
	}
}
