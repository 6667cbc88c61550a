/*
 * Rating result descriptor for a sub-order: label, type and description, choice value and name
 * lists starting empty, and nullable defaulting to false, unlike the score descriptors.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult implements IMTOPDataObject {
    public String type = null;
    public String typeDesc = null;
    public String showName = null;
    public List<String> choiceValueEnum = new ArrayList();
    public List<String> choiceNameEnum = new ArrayList();
    public boolean nullable = false;
}
