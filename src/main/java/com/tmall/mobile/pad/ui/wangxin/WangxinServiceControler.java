/*
 * Static control of the IM channel service. prepare initialises IMChannel for the configured
 * environment on x86 or arm CPUs. bindService binds the inet service again, with a connect
 * listener and a degrade listener, and unbindService detaches them. prepared and bound are
 * volatile flags, and bindService and getSdkEnableStatus call prepare first until it has
 * succeeded. Disconnect counts and degrade notices feed WangxinUtils.setCanUseWX.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.configs.ConfigEnv;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.utils.DegradeManager;
import com.tmall.mobile.pad.utils.TMProcessUtil;

import unnamed.AccountPrefixUtil;
import unnamed.DegradeManager2;
import unnamed.EnvConfig;
import unnamed.ServiceConnectListener;

public class WangxinServiceControler {

	private static volatile boolean prepared = false;
	
	private static volatile boolean bound = false;
	
	private static WxServiceConnectListener connectListener;
	
	private static DegradeChangeNotifyListener degradeListener = new DegradeChangeNotifyListener();
	
	private static final WangxinServiceControler instance = new WangxinServiceControler();

	/** For the callers that hold the controler as an object; its members are static. */
	public static WangxinServiceControler getInstance() {
		return instance;
	}

	public static void bindService() {
		bindService(null);
	}

	/** 0 when the separate Wangxin app is installed and may take the chat, else 1. */
	public static int getWXEnableStatus() {
		return TMWangxinInstallCheck.isPackageInstalled(TMApplication.appContext, "com.alibaba.mobileim") ? 0 : 1;
	}

	public static boolean isPrepared() {
		return prepared;
	}

	/**
	 * On other CPU architectures nothing happens and prepared stays false, so every later
	 * bindService or getSdkEnableStatus call tries again. A failing prepare sets
	 * DegradeManager.degraded instead of throwing.
	 */
	public static void prepare() {
		String cpuArch = TMProcessUtil.getCpuArchitecture();
		if ((cpuArch.equals("x86")) || (cpuArch.equals("arm"))) {
			EnvConfig.Environment environment;
			// Pre and daily map directly to their environments, and any other type maps to online.
			switch (ConfigCenter.envConfigs.type()) {
			case ConfigEnv.ENV_PRE:
				environment = EnvConfig.Environment.pre;
				break;
			case ConfigEnv.ENV_DAILY:
				environment = EnvConfig.Environment.daily;
				break;
			default:
				environment = EnvConfig.Environment.online;
				break;
			}
			try {
				IMChannel.prepare(TMApplication.application, environment, EnvConfig.ClientType.android_tm);
				prepared = true;
			} catch (Throwable e) {
				Log.d("WangxinServiceControler", "IMChannel.prepare() error " + e.getMessage());
				DegradeManager.degraded = true;
			}
		}
	}

	/**
	 * An existing bound connection is unbound first, so each call restarts the binding. Listeners
	 * are replaced only while bound is false. Once bound, a later call keeps the earlier listener,
	 * and its own connectAction is not run.
	 */
	public static void bindService(Runnable connectAction) {
		if (!prepared) {
			prepare();
		}
		if (IMChannel.isBoundSuccess()) {
			IMChannel.getInstance().unbindInetService();
		}
		if (!bound) {
			if (connectListener != null) {
				IMChannel.removeServiceConnectListener(connectListener);
			}
			connectListener = new WxServiceConnectListener(connectAction);
			IMChannel.addServiceConnectListener(connectListener);
			IMChannel.setDegradeChangeNotify(degradeListener);
		}
		IMChannel.getInstance().bindInetService(1);
		bound = true;
	}

	public static void unbindService() {
		bound = false;
		IMChannel.removeServiceConnectListener(connectListener);
		IMChannel.setDegradeChangeNotify(null);
		if (IMChannel.isBoundSuccess()) {
			IMChannel.getInstance().unbindInetService();
		}
	}

	/**
	 * With a valid session nick, the prefixed nick is set as the current conversation and 4 is
	 * returned if that throws. Otherwise the channel's own status replaces the 4.
	 */
	public static int getSdkEnableStatus() {
		if (!prepared) {
			prepare();
		}
		int status;
		if ((TMLoginProxy.isSessionValid()) && (!TextUtils.isEmpty(TMLoginProxy.getNick()))) {
			status = 4;
			try {
				IMChannel.setCurrentConversationId(AccountPrefixUtil.addCnTaobaoPrefix(TMLoginProxy.getNick()));
			} catch (Exception e) {
				return status;
			}
		}
		status = IMChannel.getSdkEnableStatus();
		return status;
	}
	
	/**
	 * failCount resets on each connect. Ten or more disconnects without a connect in between
	 * disable WX use.
	 */
	static class WxServiceConnectListener implements ServiceConnectListener {
		
		private int failCount = 0;
		private Runnable connectedCallback;

		public WxServiceConnectListener(Runnable runnable) {
			connectedCallback = runnable;
		}
		
		@Override
		public void onServiceConnected() {
			failCount = 0;
			if (connectedCallback != null) {
				try {
					connectedCallback.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The callback is cleared so that it runs at most once for each listener.
				connectedCallback = null;
			} else if (TMLoginProxy.isSessionValid()) {
			
			}
			Log.d("tmall-wangxin", "onServiceConnected");
		}

		@Override
		public void onServiceDisConnected(int reason) {
			failCount ++;
			if (failCount >= 10) {
				WangxinUtils.setCanUseWX(false);
			}
			Log.d("tmall-wangxin", "onServiceDisConnected");
		}
	}
	
	static class DegradeChangeNotifyListener implements DegradeManager2.DegradeChangeListener {

		@Override
		public void onStrategyChangeNotify(int strategy, int flag) {
			// Strategy 0 enables WX use and any other value disables it.
			WangxinUtils.setCanUseWX(strategy == 0);
		}
	}

}
