/*
 * Holds one topic's id, title, pad cover and intro, banner links, update time and text background
 * value.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TodayTopic implements IMTOPDataObject {

	public int topicContentId;

	public String title;
	public String coverForPadUrl;

	public String introForPad;

	public String bannerUrlForPad;

	public String backCover;

	public String bannerUrl;

	public String updateTime;

	public int textBg;

}
