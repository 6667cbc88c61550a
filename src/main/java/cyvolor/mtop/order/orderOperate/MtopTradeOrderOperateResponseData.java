/*
 * Order operation payload carrying a single message string, null by default.
 */
package cyvolor.mtop.order.orderOperate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeOrderOperateResponseData implements IMTOPDataObject {
    public String msg = null;
}
