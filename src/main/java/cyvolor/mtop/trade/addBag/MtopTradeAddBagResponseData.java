/*
 * Empty payload type for the add-to-cart response; it declares no fields.
 */
package cyvolor.mtop.trade.addBag;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 购物车加入的outdo对象
 */

public class MtopTradeAddBagResponseData implements IMTOPDataObject {

	public MtopTradeAddBagResponseData() {
	} 
}
