/*
 * One intercept rule read from a JSON object: its type, an ordered list of regex patterns, a list
 * of "indexs" numbers, and the JSON key it came from. toJSONData writes the same fields back,
 * apart from the key, which the parent uses as the entry's name.
 */
package com.tmall.mobile.pad.common.navigator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示url类型
 */
public class TMInterceptUrlItem {

  /**
   * url类型,例如"fun", "search"
   */
  public String type;

  /**
   * Created at construction, so callers can read it without a null check.
   */
  public ArrayList<String> patterns = new ArrayList<String>();

  public ArrayList<Long> indexes = new ArrayList<Long>();

  public String key;

  /**
   * All patterns joined with no separator, so ["a", "b"] gives "ab".
   */
  public String joinedPattern = "";

  public TMInterceptUrlItem(String key, JSONObject json) {
    // With null JSON, key and type stay null and both lists stay empty.
    if (json != null) {
      this.key = key;
      this.type = json.optString("type");
      JSONArray pattens = json.optJSONArray("pattern");
      if (pattens != null) {
        int size = pattens.length();
        for (int i = 0; i < size; i++) {
          String item;
          try {
            // An entry that cannot be read as a string is skipped and its stack trace is printed.
            item = pattens.getString(i);
            patterns.add(item);
            joinedPattern += item;
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // Indexes are read only when a "pattern" array is present.
        JSONArray indexes = json.optJSONArray("indexs");
        if (indexes != null) {
          size = indexes.length();
          for (int i = 0; i < size; i++) {
            Long value;
            try {
              value = indexes.getLong(i);
              this.indexes.add(value);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }

      }
    }
  }

  public JSONObject toJSONData() {
    JSONObject json = new JSONObject();
    try {
      // A null type leaves "type" out, because JSONObject.put removes a key when the value is
      // null.
      json.put("type", this.type);
      JSONArray patterns = new JSONArray();
      if (this.patterns != null) {
        int pSize = this.patterns.size();
        for (int i = 0; i < pSize; i++) {
          String pattern = this.patterns.get(i);
          patterns.put(pattern);
        }
      }
      json.put("pattern", patterns);

      JSONArray indexes = new JSONArray();
      if (this.indexes != null) {
        int iSize = this.indexes.size();
        for (int i = 0; i < iSize; i++) {
          Long index = this.indexes.get(i);
          indexes.put(index);
        }
      }
      json.put("indexs", indexes);
    } catch (JSONException e) {
      ;
    }
    return json;
  }
}
