/*
 * Sends a SignedRequest as a form POST and turns the reply into a KgbResponse. On HTTP 200 the
 * body is parsed as JSON: its "code" becomes the response code and the other fields become the
 * data. Any other status, a null response, a missing "code" key or a parse error gives code -1
 * with no data.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class KgbClient {
	private KgbResponse postJson(String url, JSONObject jsonObj) {
		KgbResponse kgbResp = new KgbResponse();
		try {
			HttpResponse resp = HttpHelper.post(url, jsonObj);
			if (resp != null) {
				int statusCode = resp.getStatusLine().getStatusCode();
				Logger2.logDebug("kgb status code", statusCode + "");
				if (statusCode == HttpStatus.SC_OK) {
					String json = HttpHelper.readBody(resp);
					JSONObject ret = new JSONObject(json);
					kgbResp.setCode(ret.getInt("code"));
					// Removed so the data object holds only the remaining fields.
					ret.remove("code");
					kgbResp.setData(ret);
				} else {
					kgbResp.setCode(-1);
				}

			} else {
				kgbResp.setCode(-1);
				Logger2.logDebug("kgb response", "null");
			}
		} catch (JSONException e) {
			kgbResp.setCode(-1);
			Logger2.logException(e);
		} catch (Exception e) {
			kgbResp.setCode(-1);
			Logger2.logException(e);
		}

		return kgbResp;
	}

	public KgbResponse send(String url, SignedRequest request) {
		return postJson(url, request.toJson());
	}
}
