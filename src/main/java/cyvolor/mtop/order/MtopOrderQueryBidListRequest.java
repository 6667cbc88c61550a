package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

// 根据页码和商品id来查询出价记录
public class MtopOrderQueryBidListRequest implements IMTOPDataObject{
	/** 该接口的接口名，必填 **/
	public String API_NAME = "mtop.order.queryBidList";

	/** 该接口的版本号，必填 **/
	public String VERSION = "1.0";

	/** 该API请求是否需要ECode，必填  **/
	public boolean NEED_ECODE = false;

	/** 该API请求是否需要Session，必填 **/
	public boolean NEED_SESSION = true;

	/** 页码 **/
	public long page = 0l;

	/** 商品id **/
	public long itemId = 0l;

	
}
