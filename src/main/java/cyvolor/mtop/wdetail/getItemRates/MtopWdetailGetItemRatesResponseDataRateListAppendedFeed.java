/*
 * Follow-up attached to a rate entry: the appended feedback, its picture paths and, as a string,
 * the day gap since the first rate.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateListAppendedFeed  implements IMTOPDataObject {
	
	public List<String> appendFeedPicPathList;
	public String appendedFeedback = null; // 追加评论的内容
	public String intervalDay = null; // 距离首次评论的天数
}
