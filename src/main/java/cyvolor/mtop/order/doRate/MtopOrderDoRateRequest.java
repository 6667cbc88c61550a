/*
 * Holds the parameters for the order rating call as public fields: API name, version, ecode and
 * session flags, the order id and two rate-info strings.
 */
package cyvolor.mtop.order.doRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoRateRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.order.doRate";
    public String VERSION = "3.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String subOrderRateInfo = null;
    public String mainOrderRateInfo = null;
    public String orderId = "";
}
