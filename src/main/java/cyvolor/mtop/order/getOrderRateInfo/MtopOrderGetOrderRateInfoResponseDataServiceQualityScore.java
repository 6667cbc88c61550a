/*
 * Service quality score descriptor: label, type and description, nullable flag defaulting to true,
 * and choice name and value lists that start null.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataServiceQualityScore implements IMTOPDataObject {
    public List<String> choiceNameEnum;
    public List<String> choiceValueEnum;
    public String showName;
    public String type;
    public String typeDesc;
    public boolean nullable = true;
}
