/*
 * Groups three JSON arrays: banners, brands and items.
 */
package com.tmall.mobile.pad.ui.home.events;

import com.alibaba.fastjson.JSONArray;

public class CompositeSuperBrand {
    public JSONArray banners;
    public JSONArray brands;
    public JSONArray items;
}
