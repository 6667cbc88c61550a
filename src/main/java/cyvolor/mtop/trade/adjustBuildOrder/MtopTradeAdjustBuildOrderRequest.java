/*
 * Request for mtop.trade.adjustBuildOrder version 1.0, which needs ECODE and session; its only
 * parameters are the feature and params strings, both null until set.
 */
package cyvolor.mtop.trade.adjustBuildOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交注册生成订单信息mtop接口
 */
public class MtopTradeAdjustBuildOrderRequest implements IMTOPDataObject {

	/** 接口名称 **/
	public String API_NAME = "mtop.trade.adjustBuildOrder";

	/** 接口协议版本 **/
	public String VERSION = "1.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = true;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = true;

	/** 接口参数对象集合 **/
	public String feature = null;
	public String params = null;

}
