/*
 * Request for mtop.wdetail.createAppendRates version 1.0, which needs ECODE and session; it sends
 * the isArchive flag, the appendData JSON string and parentBizOrderId.
 */
package cyvolor.mtop.wdetail.createAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailCreateAppendRatesRequest implements IMTOPDataObject {

	/** 接口名称 **/
	public String API_NAME = "mtop.wdetail.createAppendRates";

	/** 接口协议版本 **/
	public String VERSION = "1.0";

	/** 接口是否需要ECODE **/
	public boolean NEED_ECODE = true;

	/** 接口是否需要SESSION **/
	public boolean NEED_SESSION = true;
	
	public boolean isArchive = false;
	public String appendData = null; // json格式的追加评价数据
	/**
	 * parentBizOrderId has no initializer, so it defaults to null like the other string fields.
	 */
	public String parentBizOrderId;

}
