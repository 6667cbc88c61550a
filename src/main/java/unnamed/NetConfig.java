package unnamed;

import com.taobao.login4android.Login;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.utils.TMAppInfo;

/**
 * The net bus's settings: the Ya (core-net) API host with its app key and secret from ConfigCenter,
 * the session, whether core-net calls go over SPDY (spdyEnabled for the blocking ones, spdyOpen
 * for the others; off, as the config-switch service does not run), and the parts of the client's
 * version string (platform, version, channel, as in TMAppInfo.getVersion), which NetBusUtils joins
 * once into extraParam.
 */
public class NetConfig {

	public static String extraParam;

	public static boolean spdyEnabled = false;

	public static boolean spdyOpen = false;

	public static String getYaHost() {
		return ConfigCenter.config.apiUrl;
	}

	public static String getYaAppKey() {
		return ConfigCenter.config.appKey;
	}

	public static String getYaSecret() {
		return ConfigCenter.config.appSecret;
	}

	public static String getSid() {
		return Login.checkSessionValid() ? Login.getSid() : null;
	}

	public static String getPlatform() {
		return "androidHD";
	}

	public static String getVersion() {
		return TMAppInfo.getVersionName();
	}

	public static String getChannel() {
		return "700881";
	}
}
