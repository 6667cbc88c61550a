/*
 * Sale consignment score descriptor with a label, type, nullable flag defaulting to true, and
 * choice value and name lists that start empty rather than null.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore implements IMTOPDataObject {
    public String showName;
    public String type;
    public String typeDesc;
    public boolean nullable = true;
    public List<String> choiceValueEnum = new ArrayList();
    public List<String> choiceNameEnum = new ArrayList();
}
