/*
 * Feedback text field descriptor for a sub-order: label, type, content type, a max length held as
 * the string "1024", and nullable defaulting to false.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback implements IMTOPDataObject {
    public String type = null;
    public String typeDesc = null;
    public String showName = null;
    public String maxLength = "1024";
    public String contentType = null;
    public boolean nullable = false;
}
