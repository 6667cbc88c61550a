/*
 * One rate entry in the item-rates list. It holds its appended follow-up, picture paths, a
 * string-to-string SKU map and descriptive strings about the rater, the content and the seller's
 * reply.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateList  implements IMTOPDataObject {
	public MtopWdetailGetItemRatesResponseDataRateListAppendedFeed appendedFeed;
	public List<String> feedPicPathList;
	/**
	 * skuMap holds string keys and values in a HashMap, so its entries need no dedicated type.
	 */
	public HashMap<String, String> skuMap;
	
	public String annoy = null; // 评论者是否隐藏用户名
	public String feedback = null; // 评论的内容
	public String feedbackDate = null; // 评论的日期
	public String headPicUrl = null; // 评论者头像URL
	public String id = null;
	public String rateType = null; // 评论的类型
	public String reply = null; // 卖家的回复信息
	public String userId = null; // 评论者的ID
	public String userNick = null; // 评论者的昵称
	public String userStar = null; // 评论者的等级

}
