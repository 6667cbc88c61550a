/*
 * Holds a JSON object together with a more-pages flag and a count.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONObject;

/**
 * 推荐商品列表
 * 
 */
public class RecommendedItemList {
	public JSONObject data;
	public boolean hasMore;
	public int count;
}
