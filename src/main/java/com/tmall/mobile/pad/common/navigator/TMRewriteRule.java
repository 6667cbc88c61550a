/*
 * Turns a JSON object whose "data" array holds origin/new/flag entries into a list of rewrite
 * items. The outer constructor hands the array to TMRewriteRuleItem.parse, which builds one item
 * per element in array order.
 */
package com.tmall.mobile.pad.common.navigator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址重定向规则表
 */

public class TMRewriteRule {

    /**
     * Starts empty and stays empty when the JSON has no "data" array, so readers can iterate
     * without a null check.
     */
    public ArrayList<TMRewriteRuleItem> rules = new ArrayList<TMRewriteRuleItem>();

    public TMRewriteRule(JSONObject jsonObject) {

        JSONArray arr = jsonObject.optJSONArray("data");
        if(arr != null) {
            rules = TMRewriteRuleItem.parse(arr);
        }
    }

    public static class TMRewriteRuleItem {

        public String origin;
        public String newUrl;

        public String flag;

        public TMRewriteRuleItem(JSONObject jsonObject) {
            // A null object leaves all three fields null; otherwise optString gives "" for any
            // missing key.
            if(jsonObject==null) return;
            origin = jsonObject.optString("origin");
            newUrl = jsonObject.optString("new");

            flag = jsonObject.optString("flag");
        }
        /**
         * parse jsonarray as list
         */
        public final static ArrayList<TMRewriteRuleItem> parse(JSONArray arr) {
            ArrayList<TMRewriteRuleItem> list = new ArrayList<TMRewriteRuleItem>();
            JSONObject sub = null;
            final int len = arr.length();
            for (int i=0; i<len; i++ ) {
                sub = (JSONObject)arr.opt(i);
                list.add(new TMRewriteRuleItem(sub));
            }
            return list;
        }
    }

}
