/*
 * Empty result type nested in the create-append-rates payload; it declares no fields.
 */
package cyvolor.mtop.wdetail.createAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailCreateAppendRatesResponseDataResult implements IMTOPDataObject {
}
