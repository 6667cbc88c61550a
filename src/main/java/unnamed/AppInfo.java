/*
 * Describes one scanned app: package and app names, MD5 of its APK and certificate, version code,
 * size and MD5s of its native libraries. toJson produces the per-app object that ScanReport puts
 * in its "apps" array, writing empty strings for unset text fields. Size is kept but not written
 * to the JSON.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	private String apkMd5;
	private String pkgName;
	private String appName;
	private String certMd5;
	private String appVerCode;
	private long size;
	/**
	 * Raw list of native-library MD5 strings; it starts empty, and setJniSoMd5s replaces the
	 * reference rather than copying the list.
	 */
	private List jniSoMd5s;
	
	public AppInfo(){
		jniSoMd5s = new ArrayList();
	}

	public List getJniSoMd5s() {
		return jniSoMd5s;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void addJniSoMd5(String md5) {
		jniSoMd5s.add(md5);
	}

	public void setJniSoMd5s(List md5s) {
		this.jniSoMd5s = md5s;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public String getCertMd5() {
		return certMd5;
	}
	public void setCertMd5(String certMd5) {
		this.certMd5 = certMd5;
	}
	public long getSize() {
		return size;
	}

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public JSONObject toJson() {
		JSONObject obj = new JSONObject();

		try {
			// Null text fields become "" so every key is present in the output.
			obj.put("apkmd5", apkMd5 == null?"":apkMd5);
			obj.put("appname", appName == null?"":appName);
			obj.put("pkgname", pkgName == null?"":pkgName);
			obj.put("certmd5", certMd5 == null?"":certMd5);
			obj.put("appvercode", appVerCode == null?"":appVerCode);
			obj.put("jnisomd5", new JSONArray(jniSoMd5s));
			return obj;
		} catch (JSONException e) {
			Logger2.logException(e);
		}catch (Exception e) {
			Logger2.logException(e);
		}
		
		// Null is returned only when building the object threw; ScanReport skips null entries.
		return null;
	}
	
	
}
