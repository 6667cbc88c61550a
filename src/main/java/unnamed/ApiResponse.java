/*
 * Base for parsed API replies: the constructor keeps the raw bytes, parses them as a JSON object,
 * copies the "api" and "v" fields and passes the "data" object to the subclass's parseData.
 * Malformed JSON is swallowed, which leaves the fields null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
    private static final String TAG = ApiResponse.class.getSimpleName();
    public String apiName;
    public String version;
    protected byte[] rawData;

    public ApiResponse(byte[] data) {
        this.rawData = data;
        // parseData runs inside this super constructor, so it runs before any subclass field
        // initializers.
        parseJson(new String(data));
    }

    private void parseJson(String rawData) {
        try {
            JSONObject jsonObject = new JSONObject((rawData));
            if (jsonObject.has("api")) {
                apiName = jsonObject.optString("api");
            }
            if (jsonObject.has("v")) {
                version = jsonObject.optString("v");
            }
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                parseData(data);
            }
        } catch (JSONException e) {
        }

    }

    protected abstract void parseData(JSONObject data);
}
