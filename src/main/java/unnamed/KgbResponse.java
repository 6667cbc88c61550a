/*
 * Holds the code and remaining JSON fields of a KgbClient reply; code is -1 after any transport or
 * parse failure.
 */
package unnamed;

import org.json.JSONObject;

public class KgbResponse {
	private int code;
	private JSONObject data;
	public int getCode() {
		return code;
	}
	public void setData(JSONObject jo) {
		data = jo;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public JSONObject getData() {
		return data;
	}
}
