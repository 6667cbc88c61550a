/*
 * Parameters for fetching an order's rating form: API name, version, ecode and session flags, and
 * the order id, empty by default.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.order.getOrderRateInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String orderId = "";
}
