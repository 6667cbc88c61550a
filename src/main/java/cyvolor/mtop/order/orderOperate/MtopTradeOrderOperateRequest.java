/*
 * Parameters for an order operation call: API name, version "*", ecode and session flags, and
 * reason id, operation type and order id, all null by default.
 */
package cyvolor.mtop.order.orderOperate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeOrderOperateRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.trade.orderOperate";
    public String VERSION = "*";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String reasonId = null;
    public String type = null;
    public String bizOrderId = null;
}
