/*
 * Empty SKU map type for item rates; it declares no fields.
 */
package cyvolor.mtop.wdetail.getItemRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateListSkuMap implements IMTOPDataObject {
}
