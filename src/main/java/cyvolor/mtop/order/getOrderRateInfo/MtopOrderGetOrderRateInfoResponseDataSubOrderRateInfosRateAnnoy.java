/*
 * Descriptor for a sub-order's rateAnnoy option: label, type and description, with checked and
 * disabled flags both starting false.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy implements IMTOPDataObject {
    public String type = null;
    public String typeDesc = null;
    public String showName = null;
    public boolean checked = false;
    public boolean disabled = false;
}
