/*
 * Pairs a floor list array with app id strings; the id list starts empty.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONArray;

import java.util.LinkedList;
import java.util.List;

public class FloorListAppIdsEvent {
    public List<String> appIds = new LinkedList<String>();
    public JSONArray floorList;
}
