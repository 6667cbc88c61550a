/*
 * Stand-in for fastjson's JSONObject, written for this app from the way its
 * sources call it; the parsing and binding work itself is handed to Gson.
 * A Map<String, Object> kept in insertion order (LinkedHashMap-backed). The
 * typed getters convert loosely: numbers and numeric strings convert both ways,
 * a missing key gives null, or 0 / false for the *Value forms. toString() and
 * toJSONString() give the JSON text.
 */
package com.alibaba.fastjson;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object> {

    private final Map<String, Object> map;

    public JSONObject() {
        this.map = new LinkedHashMap<String, Object>();
    }

    /** Wraps (does not copy) the given map. */
    JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    public String getString(String key) {
        return castToString(map.get(key));
    }

    public Integer getInteger(String key) {
        return castToInteger(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = castToInteger(map.get(key));
        return value == null ? 0 : value.intValue();
    }

    public Long getLong(String key) {
        return castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = castToLong(map.get(key));
        return value == null ? 0L : value.longValue();
    }

    public Boolean getBoolean(String key) {
        return castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = castToBoolean(map.get(key));
        return value != null && value.booleanValue();
    }

    public JSONObject getJSONObject(String key) {
        return castToJSONObject(map.get(key));
    }

    public JSONArray getJSONArray(String key) {
        return castToJSONArray(map.get(key));
    }

    // ---- Map<String, Object> ------------------------------------------------

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
