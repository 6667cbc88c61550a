/*
 * Request parameters for the pay call: upper-case fields name the API and its flags, and payType
 * and orderId carry the values to send.
 */
package cyvolor.mtop.order.doPay;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
*
* MTOP对应接口的Request参数类(指定的IMTOPDataObject对象)
*
*/
public class MtopOrderDoPayRequest implements IMTOPDataObject{
 /**
  * API NAME
  */
    public String API_NAME = "mtop.order.doPay";

 /**
  * VERSION
  */
    public String VERSION = "2.0";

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
    public String payType = null;
    public String orderId = null;
}
