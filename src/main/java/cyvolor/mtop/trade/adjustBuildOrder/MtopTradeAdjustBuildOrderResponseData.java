/*
 * Empty payload type for the adjust-build-order response; it declares no fields.
 */
package cyvolor.mtop.trade.adjustBuildOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeAdjustBuildOrderResponseData implements IMTOPDataObject {

	public MtopTradeAdjustBuildOrderResponseData() {
	}
}
