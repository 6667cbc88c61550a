/*
 * Request for mtop.wdetail.changeArea version 3.0; unlike the trade requests, it needs neither
 * ECODE nor session. It sends skuId, itemNumId and areaId, all as strings that default to null.
 */
package cyvolor.mtop.wdetail.changeArea;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailChangeAreaRequest implements IMTOPDataObject{

	/** 接口名称 **/
	public String API_NAME = "mtop.wdetail.changeArea";

	/** 接口协议版本 **/
	public String VERSION = "3.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = false;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = false;
	
	/** 接口参数对象 **/
	public String skuId = null;           // 请求配送信息时的skuId
	public String itemNumId = null;           // 商品id
	public String areaId = null;                 // 地址id
	
}
