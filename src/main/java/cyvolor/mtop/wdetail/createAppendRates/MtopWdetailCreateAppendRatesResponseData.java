/*
 * Payload for create-append-rates, holding one result object that stays null until set.
 */
package cyvolor.mtop.wdetail.createAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailCreateAppendRatesResponseData  implements IMTOPDataObject{
	public MtopWdetailCreateAppendRatesResponseDataResult result ;
}
