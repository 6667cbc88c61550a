/*
 * Bundles one scan's results for upload: device identifiers, account and app identifiers, the
 * scanned AppInfo list, a set of URLs, a list of times and a numeric type. toJson flattens these
 * into one JSONObject, nesting each app through AppInfo.toJson. Collections are held as raw types,
 * so element types are not checked when set.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanReport {
	private String os;
	private String imei;
	private String imsi;
	private String appName;
	/**
	 * Expected to hold AppInfo objects; toJson casts each element, and any other type ends toJson
	 * through its catch.
	 */
	private List apps;
	private Set urls;
	private List times;
	private int type;
	private String senderTbAccount;
	private String receiverTbAccount;
	private String utdid;
	private String umid;
	private String kgbVersion;
	private String appId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setApps(List apps) {
		this.apps = apps;
	}

	public void setUrls(Set urls) {
		this.urls = urls;
	}

	public String getAppName() {
		return appName;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setTimes(List times) {
		this.times = times;
	}

	public String getOs() {
		return os;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImsi() {
		return imsi;
	}

	public void setSenderTbAccount(String senderTbAccount) {
		this.senderTbAccount = senderTbAccount;
	}

	public String getSenderTbAccount() {
		return senderTbAccount;
	}

	public void setReceiverTbAccount(String receiverTbAccount) {
		this.receiverTbAccount = receiverTbAccount;
	}

	public String getReceiverTbAccount() {
		return receiverTbAccount;
	}

	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public String getUtdid() {
		return utdid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}

	public String getUmid() {
		return umid;
	}

	public void setKgbVersion(String kgbVersion) {
		this.kgbVersion = kgbVersion;
	}

	public String getKgbVersion() {
		return kgbVersion;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public List getApps() {
		return apps;
	}

	public Set getUrls() {
		return urls;
	}

	public List getTimes() {
		return times;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			// Unlike AppInfo, null strings go to put as they are; org.json drops a key whose value
			// is null, so unset fields are absent from the output.
			obj.put("type", type);
			obj.put("appname", appName);
			obj.put("appid", appId);
			obj.put("os", os);
			obj.put("imei", imei);
			obj.put("imsi", imsi);
			obj.put("sendertbaccount", senderTbAccount);
			obj.put("receivertbaccount", receiverTbAccount);
			obj.put("utdid", utdid);
			obj.put("umid", umid);
			obj.put("kgbversion", kgbVersion);
			JSONArray appsArr = new JSONArray();
			if(apps != null) {
				for(Iterator iterator = apps.iterator();iterator.hasNext();) {
					AppInfo app = (AppInfo) iterator.next();
					JSONObject appObj = app.toJson();
					// Apps whose own conversion failed are left out rather than added as null.
					if (appObj != null) {
						appsArr.put(appObj);
					}
				}
			}
			obj.put("apps", appsArr);
			obj.put("urls", new JSONArray(urls));
			obj.put("times", new JSONArray(times));
		} catch (JSONException e) {
			Logger2.logException(e);
		}catch (Exception e) {
			Logger2.logException(e);
		}
		// After an exception the partly filled object is still returned, with only the keys put
		// before the failure.
		return obj;
	}

}
