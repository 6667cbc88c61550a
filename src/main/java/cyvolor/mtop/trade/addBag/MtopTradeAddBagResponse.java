/*
 * Typed response wrapper for the add-to-cart call; getData narrows BaseOutDo's payload to
 * MtopTradeAddBagResponseData, so callers need no cast.
 */
package cyvolor.mtop.trade.addBag;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeAddBagResponse extends BaseOutDo {

	private MtopTradeAddBagResponseData data;

	@Override
	public MtopTradeAddBagResponseData getData() {
		return this.data;
	}

	public void setData(MtopTradeAddBagResponseData data) {
		this.data = data;
	}

}
