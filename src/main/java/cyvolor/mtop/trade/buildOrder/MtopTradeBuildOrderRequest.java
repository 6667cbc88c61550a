/*
 * Request for mtop.trade.buildOrder version 3.0, which needs ECODE and session. It carries item,
 * SKU, cart, delivery and activity identifiers plus buy options. Apart from buyNow, every
 * parameter is a String that stays null until the caller sets it.
 */
package cyvolor.mtop.trade.buildOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 购买入口生成订单mtop接口
 *
 */
public class MtopTradeBuildOrderRequest implements IMTOPDataObject {

	/** 接口名称 **/
	public String API_NAME = "mtop.trade.buildOrder";

	/** 接口协议版本 **/
	public String VERSION = "3.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = true;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = true;

	/** 接口参数对象集合 **/
	public String bookingDate = null;              // 预定生成订单的时间
	public String entranceDate = null;
	public String itemId = null;
	/**
	 * buyNow is a primitive boolean, so it is false unless the caller sets it.
	 */
	public boolean buyNow = false;                 // 立刻购买
	public String activityId = null;
	public String deliveryId = null;
	public String exParams = null;
	public String serviceId = null;
	public String buyParam = null;                 // 购买商品参数
	public String cartType = null;                 // 购物车类型
	public String skipURL = null;                  // 跳转URL
	
	public String skuId = null;
    public String tgKey = null;
    public String cartIds = null;                   // 购物车订单ID
    /**
     * quantity is a String here, unlike the long quantity in the add-to-cart request, so callers
     * must format the number themselves.
     */
    public String quantity = null;                  // 立刻购买数量
    public String appKey = null;
}
