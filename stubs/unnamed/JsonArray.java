/*
 * Stand-in for the maker's mini-pay SDK, written for this app: its JSON array, on org.json.
 * Elements that are objects come back as JsonObj; a missing index gives null.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import org.json.JSONArray;

public class JsonArray {

    final JSONArray json;

    public JsonArray() {
        json = new JSONArray();
    }

    public JsonArray(String text) throws JSONException {
        try {
            json = new JSONArray(text);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(e);
        }
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) {
        return JsonObj.wrap(json.opt(index));
    }

    public String getString(int index) {
        Object value = get(index);
        return value == null ? null : value.toString();
    }

    public JsonObj getJsonObj(int index) {
        Object value = get(index);
        return value instanceof JsonObj ? (JsonObj) value : null;
    }

    public JsonObj getJSONObject(int index) {
        return getJsonObj(index);
    }

    public JsonObj getObject(int index) {
        return getJsonObj(index);
    }

    public JsonObj optJsonObject(int index) {
        return getJsonObj(index);
    }

    public JsonArray put(Object value) {
        json.put(JsonObj.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
