/*
 * Holds one rule set parsed from JSON. Each entry under "data" becomes an item named by its JSON
 * key. Items can be fetched by type, with the result cached per type string, and the whole set can
 * be written back to JSON in the same shape.
 */
package com.tmall.mobile.pad.common.navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5地址拦截规则
 */
public class TMInterceptUrl {

  /**
   * 规则名
   */
  private String name;

  /**
   * 规则描述
   */
  private String desc;

  /**
   * Built lazily per requested type and never cleared, so items added after a type was cached are
   * not seen for that type.
   */
  private HashMap<String, ArrayList<TMInterceptUrlItem>> itemsByType =
      new HashMap<String, ArrayList<TMInterceptUrlItem>>();

  /**
   * 表示url的类型，和里面的key
   */
  public ArrayList<TMInterceptUrlItem> items;

  public TMInterceptUrl(JSONObject json) {
    if (json != null) {
      this.name = json.optString("name");
      this.desc = json.optString("desc");
      this.items = new ArrayList<TMInterceptUrlItem>();
      JSONObject dataJson = json.optJSONObject("data");
      if (dataJson == null) {
        dataJson = new JSONObject();
      }
      Iterator<String> iterator = dataJson.keys();
      while (iterator.hasNext()) {
        String type = iterator.next();
        // A value that is not an object gives null here, which makes an item with no key and no
        // type.
        JSONObject itemJson = dataJson.optJSONObject(type);
        TMInterceptUrlItem itemsrc = new TMInterceptUrlItem(type, itemJson);
        items.add(itemsrc);
      }
    }
  }

  /**
   * Inverse of the constructor: each item goes back under "data" by its key; an item with no key
   * (made from a non-object entry) is left out. A null name drops the "name" key, because
   * JSONObject.put removes a key on null.
   */
  public JSONObject toJSONData() {
    JSONObject json = new JSONObject();
    try {
      json.put("name", this.name);
      json.put("desc", this.desc == null ? "" : this.desc);
      JSONObject _data = new JSONObject();
      if (this.items != null) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
          TMInterceptUrlItem itemsrc = this.items.get(i);
          JSONObject item = itemsrc.toJSONData();
          _data.putOpt(itemsrc.key, item);
        }
      }
      json.put("data", _data);
    } catch (JSONException e) {
      ;
    }
    return json;
  }

  /**
   * A null type gets a new empty list that is not cached. Matching ignores case, but the cache key
   * does not. For example, "Item" and "item" find the same rules but are stored as two lists.
   */
  public ArrayList<TMInterceptUrlItem> getInterceptUrlItemsByType(String type) {
    if (type == null) {
      return new ArrayList<TMInterceptUrlItem>();
    }

    ArrayList<TMInterceptUrlItem> items = itemsByType.get(type);
    if (items != null) {
      return items;
    } else {
      items = new ArrayList<TMInterceptUrlItem>();
    }

    if (this.items != null) {
      for (int i = 0; i < this.items.size(); i++) {
        TMInterceptUrlItem itemConfig = this.items.get(i);
        if (type.equalsIgnoreCase(itemConfig.type)) {
          items.add(itemConfig);
        }
      }
    }
    itemsByType.put(type, items);
    return items;
  }
}
