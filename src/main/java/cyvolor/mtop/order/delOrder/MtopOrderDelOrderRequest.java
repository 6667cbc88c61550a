package cyvolor.mtop.order.delOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
*
* MTOP对应接口的Request参数类(指定的IMTOPDataObject对象)
*
*/
public class MtopOrderDelOrderRequest implements IMTOPDataObject{
 /**
  * API NAME
  */
    public String API_NAME = "mtop.order.delOrder";

 /**
  * VERSION
  */
    public String VERSION = "1.0";

 /**
  * NEED_ECODE
  */
    public boolean NEED_ECODE = true;

 /**
  * NEED_SESSION
  */
    public boolean NEED_SESSION = true;

    /**
     * 调用此方法所需要的传输参数
     */
    public String bizOrderId = null;
    
    /**
     * 是否是历史订单，默认是false
     */
    public boolean  archive = false;
}
