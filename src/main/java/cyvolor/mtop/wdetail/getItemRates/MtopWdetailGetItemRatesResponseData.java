/*
 * Payload for item rates: the page's rateList plus the count for each category, the total and the
 * page count. All counts are held as strings that start null.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseData  implements IMTOPDataObject {
	public List<MtopWdetailGetItemRatesResponseDataRateList> rateList;
	public String feedAppendCount = null; // 有追加评论的数量
	public String feedBadCount = null; // 差评论数量
	public String feedGoodCount = null; // 好评论数量
	public String feedNormalCount = null; // 中评论数量
	public String feedPicCount = null; // 含照片评论数量
	public String total = null; // 总的评论数量
	public String totalPage = null; // 总共拥有多少页评价
}
