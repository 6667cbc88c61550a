/*
 * Holds a JSON object alongside a more-pages flag and a count.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONObject;

/**
 * 今日专题
 * 
 */
public class TodayTopicList {
	public JSONObject data;
	public boolean hasMore;
	public int count;
}
