/*
 * Merchandise score descriptor, used both in the main-order block and in each sub-order entry.
 * Unlike the logistics and service-quality descriptors, its choice lists start as empty lists
 * rather than null.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore implements IMTOPDataObject {
    public String showName;
    public String type;
    public String typeDesc;
    public boolean nullable = true;
    public List<String> choiceValueEnum = new ArrayList();
    public List<String> choiceNameEnum = new ArrayList();
}
