/*
 * Base class for server responses built from raw bytes. The constructor decodes the bytes as a
 * JSON string and copies the optional top-level api and v fields. It then passes the nested data
 * object to the subclass's parseData.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
    private static final String TAG = BaseResponse.class.getSimpleName();
    protected byte[] rawData;

    public String api;
    public String v;

    public BaseResponse(byte[] data) {
        this.rawData = data;
        // parseData runs inside this constructor, so subclass field initializers have not run yet
        // when it is called. A malformed body leaves api and v unset and parseData uncalled.
        parseJson(new String(data));
    }

    private void parseJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("api")) {
                api = jsonObject.optString("api");
            }
            if (jsonObject.has("v")) {
                v = jsonObject.optString("v");
            }

            if (jsonObject.has("data")) {
                parseData(jsonObject.optJSONObject("data"));
            }

        } catch (JSONException e) {
        }
    }

    abstract protected  void parseData(JSONObject data);

}
