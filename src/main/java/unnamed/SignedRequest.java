/*
 * Request envelope that KgbClient sends: a timestamp, a signature, an app key and the content,
 * written by toJson under the keys "t", "sign", "appkey" and "content". Null string fields are
 * dropped from the JSON by org.json's put.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest {
	private long time;
	private String content;
	private String sign;
	private String appKey;
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign() {
		return sign;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	
	public JSONObject toJson(){
		JSONObject obj = new JSONObject();
		try {
			// Written as a JSON number; HttpHelper.post later turns every value into text for the
			// form body.
			obj.put("t", time);
			obj.put("sign", sign);
			obj.put("appkey", appKey);
			obj.put("content", content);
		} catch (JSONException e) {
			Logger2.logException(e);
		}catch (Exception e) {
			Logger2.logException(e);
		}
		return obj;
	}
}
