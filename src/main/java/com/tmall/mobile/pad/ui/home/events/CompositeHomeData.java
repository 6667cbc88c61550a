/*
 * Groups app id strings, a home data object and a floor list array; appIds starts empty.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;

public class CompositeHomeData {
	public List<String> appIds = new LinkedList<String>();
	public JSONObject data;
	public JSONArray floorList;
}
