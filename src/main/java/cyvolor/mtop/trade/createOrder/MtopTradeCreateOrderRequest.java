/*
 * Request for mtop.trade.createOrder version 3.0, which needs ECODE and session; it sends
 * orderMarker, feature and params, all strings left null until the caller sets them.
 */
package cyvolor.mtop.trade.createOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交创建订单信息mtop接口
 */
public class MtopTradeCreateOrderRequest implements IMTOPDataObject {

	/** 接口名称 **/
	public String API_NAME = "mtop.trade.createOrder";

	/** 接口协议版本 **/
	public String VERSION = "3.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = true;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = true;

	/** 接口参数对象集合 **/
    public String orderMarker = null;
	public String feature = null;
	public String params = null;

}
