/*
 * Typed response wrapper for the create-order call; getData returns the payload as
 * MtopTradeCreateOrderResponseData instead of BaseOutDo's wider type.
 */
package cyvolor.mtop.trade.createOrder;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeCreateOrderResponse extends BaseOutDo {

	private MtopTradeCreateOrderResponseData data;

	@Override
	public MtopTradeCreateOrderResponseData getData() {
		return this.data;
	}

	public void setData(MtopTradeCreateOrderResponseData data) {
		this.data = data;
	}
}
