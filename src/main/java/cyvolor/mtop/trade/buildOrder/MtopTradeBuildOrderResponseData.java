/*
 * Payload for the build-order response, holding the result as the single string dataJsonObject,
 * which is null until filled.
 */
package cyvolor.mtop.trade.buildOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeBuildOrderResponseData  implements IMTOPDataObject{

	public String dataJsonObject = null;
	
}
