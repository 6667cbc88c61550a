/*
 * Holds process-wide network SDK settings in static fields and performs one-time startup. init
 * stores the context, then starts connectivity monitoring, DNS, host monitoring of the host list,
 * and cookie, config, extension and degrade setup, in that order. It ends by running
 * AsyncInitializer on a background thread. setHosts only has effect before the first init, because
 * the list is read only there.
 */
package unnamed;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import mtopsdk.common.util.TBSdkLog;

public class NetworkSdkSetting {
	public static Context appContext = null;
	static SSLSocketFactory sslSocketFactory = null;
	static HostnameVerifier hostnameVerifier = null;
	static Boolean initialized = false;
	
	private static String[] hosts = new String[] {"api.m.taobao.com"};


	/**
	 * 初始化网络 SDK（只执行一次）：<br/>
	 * 1. 启动网络状态监听<br/>
	 * 2. 初始化 dns、cookie 等组件<br/>
	 * 3. 启动后台线程完成其余初始化<br/>
	 * 
	 * @param context 为空时不做任何事
	 */
	public static void init(final Context context){
		if(context == null)
			return;
		try{
			synchronized (initialized) {
				// The flag is set before the startup steps run. If one step throws, the error is
				// logged and later calls still return early without retrying.
				if (initialized) {
					return ;
				}
				initialized = true;
				appContext = context;
		        NetworkStatusMonitor.startListener(context);
		        DnsResolver.init(context);
		        HostMonitor.start(hosts);
		        CookieInitializer.onCreate(context);
		        ConfigInitializer.init(context);
		        ExtendedInitializer.init(context);
		        DegradeHelper.init();
				new Thread(new InitRunnable(context)).start();
			}
		}catch(Throwable e){
			TBSdkLog.w("ANet.NetworkSdkSetting", "[init]", e);
		}
	}

	/**
	 * 设置指定的host列表，在初始化时使用
	 * @param hosts host列表
	 */
	public static void setHosts(String[] hosts){
		NetworkSdkSetting.hosts = hosts;
	}
	
	/**
	 * 自定义 SSLSocketFactory
	 * 
	 * @param sslSocketFactory
	 */
	public static void setSslSocketFactory(SSLSocketFactory sslSocketFactory){
		NetworkSdkSetting.sslSocketFactory = sslSocketFactory;
	}
	
	/**
	 * 自定义 HostnameVerifier
	 * 
	 * @param hostnameVerifier
	 */
	public static void setHostnameVerifier(HostnameVerifier hostnameVerifier){
		NetworkSdkSetting.hostnameVerifier = hostnameVerifier;
	}
	
	/**
	 * 设置是否禁用httpDns功能。
	 * 
	 * @param stopHttpDns 禁用true，否则false
	 */
	public static void setStopHttpDns(boolean stopHttpDns){
		DnsResolver.setStopHttpDns(stopHttpDns);
	}
	
	
}
