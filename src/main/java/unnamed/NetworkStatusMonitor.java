/*
 * Tracks connectivity state in package-visible static fields and answers proxy queries. status
 * starts as NONE and netType as "other"; getStatus and getNetType just return them. startListener
 * registers ConnectivityReceiver once, submits a first check and remembers the context, and each
 * broadcast then submits a NetworkStatusChecker to the default pool. getHttpsProxyInfo returns
 * null until startListener has stored appContext.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import org.apache.http.HttpHost;

/**
 * @Description：网络状态信息类
 */

public class NetworkStatusMonitor {

    static NetworkStatus status = NetworkStatus.NONE;

    static String netType = "other";

    /**
     * 是否已经注册
     */
    private static boolean registered = false;

    /**
     * 广播接收器
     */
    private static BroadcastReceiver receiver = new ConnectivityReceiver();

    static Context appContext = null;

    
    
    /**
     * 开启监听网络状态监听
     *
     * @param context
     */
    public synchronized static void startListener(Context context) {
        // registered is set first and never cleared, so later calls do nothing even if
        // registerReceiver failed, which is only printed, or stopListener has run.
        if (!registered && context != null) {
            registered = true;
            registerNetworkReceiver(context);
            checkNetworkStatus(context);
            NetworkStatusMonitor.appContext = context;
        }
    }

    /**
     * 停止监听网络状态变化
     *
     * @param context
     */
    public void stopListener(Context context) {
        if (context != null) {
            synchronized (context) {
                context.unregisterReceiver(receiver);
            }
        }
    }

    

    public static NetworkStatus getStatus() {
		return status;
	}

	public static String getNetType() {
		return netType;
	}



	public static boolean IsProxy() {
        return getHttpsProxyInfo() != null;
    }

    private static void registerNetworkReceiver(Context context) {
        if (context != null) {
            synchronized (context) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
					context.registerReceiver(receiver, filter);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

        }
    }

    /**
     * 通过线程池执行网络状态检测
     *
     * @param context
     */
    public static void checkNetworkStatus(Context context) {
        // Runs asynchronously, so status may not be updated yet when this returns; getStatus right
        // after startup can still give NONE.
        NetworkStatusChecker checker = new NetworkStatusChecker(context);
        ThreadPools.getDefaulThreadPoolExecutor().submit(checker);
    }
    
    

    /**
     * Before Honeycomb, the platform default proxy is used, and only while the active network is
     * available and mobile. From Honeycomb on, the https.proxyHost and https.proxyPort system
     * properties are read, with -1 as the port when the port property is empty. A missing host
     * gives null.
     */
    public static HttpHost getHttpsProxyInfo() {
        HttpHost httpHost = null;
        String httpsProxyHost = null;
        int httpsProxyPort;

        String proxyHost = null;
        int port = 80;
        if (appContext != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                NetworkInfo info = null;
                try {
                    info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    proxyHost = Proxy.getDefaultHost();
                    port = Proxy.getDefaultPort();
                    if (proxyHost != null) {
                        httpHost = new HttpHost(proxyHost, port);
                    }
                }
            } else {
                httpsProxyHost = System.getProperty("https.proxyHost");
                String portStr = System.getProperty("https.proxyPort");
                if (!TextUtils.isEmpty(httpsProxyHost)) {
                    httpsProxyPort = TextUtils.isEmpty(portStr) ? -1 : Integer.parseInt(portStr);
                    httpHost = new HttpHost(httpsProxyHost, httpsProxyPort);
                }
            }
        }

        return httpHost;
    }

    /**
     * 网络类型枚举
     */
    public static enum NetworkStatus {
        /**
         * NONE is only the starting value; connect treats only NO as offline, so NONE still lets
         * requests proceed.
         */
        NONE, NO, GPRS, CDMA, EDGE, G3, G4, WIFI;
    }

}
