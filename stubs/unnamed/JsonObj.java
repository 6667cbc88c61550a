/*
 * Stand-in for the maker's mini-pay SDK, written for this app: its JSON object, on org.json. Reads
 * are lenient, as the SDK's callers expect: a missing key gives null, false or 0. Nested objects and
 * arrays come back as JsonObj and JsonArray.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonObj {

    final JSONObject json;

    public JsonObj() {
        json = new JSONObject();
    }

    public JsonObj(String text) throws JSONException {
        try {
            json = new JSONObject(text);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    JsonObj(JSONObject json) {
        this.json = json;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObj((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonObj) {
            return ((JsonObj) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).json;
        }
        return value instanceof Enum ? value.toString() : value;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public Object get(String key) {
        return wrap(json.opt(key));
    }

    public Object opt(String key) {
        return get(key);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        String value = getString(key);
        return value == null ? fallback : value;
    }

    public String getStringOrEmpty(String key) {
        return optString(key, "");
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public boolean optBoolean(String key) {
        return json.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public JsonObj getJsonObject(String key) {
        Object value = get(key);
        return value instanceof JsonObj ? (JsonObj) value : null;
    }

    public JsonObj getObject(String key) {
        return getJsonObject(key);
    }

    public JsonObj getJsonObj(String key) {
        return getJsonObject(key);
    }

    public JsonObj optJsonObj(String key) {
        return getJsonObject(key);
    }

    public JsonObj optJsonObject(String key) {
        return getJsonObject(key);
    }

    public JsonArray getJsonArray(String key) {
        Object value = get(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray getJSONArray(String key) {
        return getJsonArray(key);
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    public JsonArray optJsonArray(String key) {
        return getJsonArray(key);
    }

    public JsonObj put(String key, Object value) throws JSONException {
        try {
            json.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public JsonObj put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonObj putString(String key, String value) {
        return put(key, value);
    }

    public JsonObj putObject(String key, JsonObj value) {
        return put(key, value);
    }

    public JsonObj putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public Object remove(String key) {
        return wrap(json.remove(key));
    }

    public Iterator keys() {
        return json.keys();
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
