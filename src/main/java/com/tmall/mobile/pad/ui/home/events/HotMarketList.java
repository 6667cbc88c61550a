/*
 * Holds a single JSON object in its public data field.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONObject;

public class HotMarketList {
	public JSONObject data;
}
