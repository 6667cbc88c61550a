/*
 * Parses the login and logout config: a name plus a list of per-host rules, each with a
 * force-login flag, redirect targets and a logout flag.
 */
package com.tmall.mobile.pad.common.navigator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.common.internal.Lists;

/**
 * 登录登出规则配置
 *
 */
public class TMLoginoutRule {

    private String name;

    public List<LoginoutRule> rules;

    private JSONObject json;

    public TMLoginoutRule(JSONObject json) {
        if (json != null) {
            this.name = json.optString("name");
            // rules stays null when the JSON is null. Otherwise it starts empty and fills in the
            // order of the "data" array.
            this.rules = Lists.newArrayList();

            JSONArray data = json.optJSONArray("data");
            int len = data == null ? 0 : data.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject o = data.getJSONObject(i);
                    this.rules.add(new LoginoutRule(o));
                } catch (JSONException e) {
                }
            }
            this.json = json;
        }
    }

    public static class LoginoutRule {

        public boolean forceLogin = false;

        public boolean isLogout = false;

        public String host;

        public String[] redirects;

        public LoginoutRule(JSONObject o) {
            this.host = o.optString("host", "");
            this.forceLogin = o.optBoolean("force", false);
            // The "|" is escaped because split takes a regex. "a|b" gives ["a", "b"], and a
            // missing redirect gives one empty string.
            this.redirects = o.optString("redirect", "").split("\\|");
            // A rule counts as logout when its host contains "logout" anywhere.
            this.isLogout = this.host.contains("logout");
        }
    }
}
