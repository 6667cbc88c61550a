/*
 * Checks whether mobile or Wi-Fi networking is connected or connecting, and lets one static
 * listener be told when a readiness check finds no network. checkNetConnectReady calls
 * isNetValiable and fires the listener only on a negative result. The listener is shared by all
 * callers and replaced by each set.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

	private static NetConnectListener netConnectListener;

	public static NetConnectListener getmNetConnectListener() {
		return netConnectListener;
	}

	public static void setNetConnectListener(NetConnectListener mNetConnectListener) {
		netConnectListener = mNetConnectListener;
	}

	/**
	 * 检查当前Modem的联网模式，判断网络是否可用
	 */
	public static boolean isNetValiable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		/**
		 * 如果网络接入模式为CMNET或CMWAP，则mobiState.isConnectedOrConnecting()为true
		 * 如果网络接入模式为WIFI，则wifiState.isConnectedOrConnecting()为true
		 */
		NetworkInfo mobiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Either type alone is enough; a null NetworkInfo counts as not connected.
		return mobiInfo != null && mobiInfo.isConnectedOrConnecting() ||
				wifiInfo != null && wifiInfo.isConnectedOrConnecting();

	}

	/**
	 * 检查网络连接是否正常
	 *
	 * @param context
	 */
	public static boolean checkNetConnectReady(Context context) {
		boolean isReady = true;
		boolean isValiable = isNetValiable(context);
		if (!isValiable) {
			isReady = false;
			// With no listener registered, the check just returns false silently.
			if (null != netConnectListener) {
				netConnectListener.onNetConnectFailed();
			}
		}
		return isReady;
	}

}
