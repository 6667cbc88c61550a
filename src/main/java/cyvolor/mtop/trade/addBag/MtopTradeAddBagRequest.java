/*
 * Carries the parameters for adding an item to the cart. Fixed public fields name the
 * mtop.trade.addBag call at version 2.0, which needs ECODE and session. The other fields hold
 * request values that start null, false or 0 until the caller sets them.
 */
package cyvolor.mtop.trade.addBag;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 购物车加入的request对象
 */
public class MtopTradeAddBagRequest implements IMTOPDataObject{

	/** 接口名称 **/
	public String API_NAME = "mtop.trade.addBag";

	/** 接口协议版本 **/
	public String VERSION = "2.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = true;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = true;
	
	/** 接口参数对象集合 **/
	public String campaignId = null;                                // 参加活动的id
	public String exParams = null;                                 // json string
	public String piggybacking = null;                              // 是否搭售
	public String serviceId = null;
	public String divisionId = null;
	public boolean notNeedCheckItem = false;
	public String skuId = null;
	/**
	 * itemNumId and quantity are primitive longs, so an unset value is 0 rather than null.
	 */
	public long itemNumId = 0;
	public boolean delIfDuplicate = false;
	
	public long quantity = 0;
    public String attributes = null;
}
