/*
 * Request for mtop.wdetail.getItemRates version 3.0, which needs neither ECODE nor session; it
 * carries the filters and paging for an item's rates.
 */
package cyvolor.mtop.wdetail.getItemRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesRequest  implements IMTOPDataObject {

	public String API_NAME = "mtop.wdetail.getItemRates";

	public String VERSION = "3.0";

	/** 接口是否需要ECODE */
	public boolean NEED_ECODE = false;

	/** 接口是否需要SESSION */
	public boolean NEED_SESSION = false;

	public String expression = null;
	public String rateType = null;                // 评论的类型
	public String orderType = null;
	public String hasRateContent = null;
	/**
	 * pageNo, pageSize and hasPic are longs defaulting to 0, and auctionNumId defaults to the
	 * string "0" rather than null.
	 */
	public long pageNo = 0;                       // 评论的第几页
	public String headResolution = null;
	public long pageSize = 0;
	public long hasPic = 0;
	public String auctionNumId = "0";            // 宝贝ID
}
