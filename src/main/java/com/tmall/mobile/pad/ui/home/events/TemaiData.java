/*
 * Holds a single JSON array in its public list field.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONArray;

public class TemaiData {
	public JSONArray list;
}
