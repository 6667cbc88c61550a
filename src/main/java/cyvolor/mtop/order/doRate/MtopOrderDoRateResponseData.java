/*
 * Empty payload type for the rating call; it declares no fields.
 */
package cyvolor.mtop.order.doRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoRateResponseData implements IMTOPDataObject {

}
