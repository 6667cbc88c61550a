/*
 * Simple string key-value holder. getData returns the live backing map, so changes made through it
 * affect this object.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import java.util.HashMap;
import java.util.Map;

class ServerParams {
    private Map<String,String> data = new HashMap<String, String>();

    public Map<String, String> getData() {
        return data;
    }

    public void addData(String key, String value) {
        this.data.put(key, value);
    }

}
