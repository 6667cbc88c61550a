/*
 * Drives the IM login for the shopping-app session and passes its outcome to registered listeners.
 * login creates an EgoAccount, sets loggingIn, starts a WxLoginThread on a new thread and posts a
 * 15-second timeout message to a main-looper Handler. The thread fills the account's LoginParam
 * according to the password type, then calls the socket login with this manager as its login
 * notifier. The result callbacks (onLoginSuccess, onFail, onReLoginSuccess) cancel the timeout,
 * clear loggingIn and notify each IWxLoginCallback. If the timeout fires first, handleMessage logs
 * out and reports error -2.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.taobao.login4android.Login;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.TMDeviceIDManager;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.utils.ServerTSSync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.AccountPrefixUtil;
import unnamed.EgoAccount;
import unnamed.EnvConfig;
import unnamed.LoginNotify;
import unnamed.RequestSigner;

public class WangxinAccountManager implements Handler.Callback, LoginNotify {

	/**
	 * Created on first add. A listener whose callback returns true is removed after that
	 * notification.
	 */
	private ArrayList<IWxLoginCallback> loginListeners;
	
	private EgoAccount egoAccount;

	/**
	 * True from the start of a login until a result callback, the timeout or logout clears it.
	 * ssoLogin checks it so that a second login is not started while one is running.
	 */
	private boolean loggingIn = false;

	/**
	 * Bound to the main looper, so the timeout message runs handleMessage on the UI thread
	 * whichever thread called login.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	
	private WangxinAccountManager() {
		
	}
	
	/**
	 * The JVM initialises this holder on the first getInstance call, which gives one lazily
	 * created instance without locking.
	 */
	static class WxAccountManagerHolder {
		private static final WangxinAccountManager instance = new WangxinAccountManager();

		private WxAccountManagerHolder() {
		}
	}
	
	public static WangxinAccountManager getInstance() {
		return WxAccountManagerHolder.instance;
	}
	
	public EgoAccount getEgoAccount() {
		return egoAccount;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only the login timeout posts what 1000. After logout, onFail clears loggingIn and
		// notifies the listeners with code -2.
		case 1000:
			// login timed out
			logout();
			handler.removeMessages(1000);
			onFail(-2);
			break;
		}
		// Returning false lets the Handler run its own handleMessage, which is not overridden.
		return false;
	}
	
	/**
	 * Return true from either method to be unregistered after this notification. Return false to
	 * stay registered for later logins.
	 */
	public interface IWxLoginCallback {
		boolean onLoginSuccess(String userId, String nick);

		boolean onFail(int errorCode);
	}
	
	public void addLoginListener(IWxLoginCallback listener) {
		if (null == loginListeners) {
			loginListeners = new ArrayList<IWxLoginCallback>();
		}
		loginListeners.add(listener);
	}
	
	public void removeLoginListener(IWxLoginCallback listener) {
		if (null != loginListeners) {
			loginListeners.remove(listener);
		}
	}
	
	public void invokeLoginFailed(int errCode) {
		if (null != loginListeners) {
			// Removals are collected and applied after the loop, because removing inside the
			// for-each would throw ConcurrentModificationException.
			ArrayList<IWxLoginCallback> removeList = new ArrayList<IWxLoginCallback>();
			for (WangxinAccountManager.IWxLoginCallback listener : loginListeners) {
				// Null entries in the list are skipped rather than failing the loop.
				if ((null != listener) && listener.onFail(errCode)) {
					removeList.add(listener);
				}
			}
			if (removeList.size() > 0) {
				loginListeners.removeAll(removeList);
			}
		}
	}

	public void invokeLoginSuccess(String userid, String nick) {
		if (null != loginListeners) {
			ArrayList<IWxLoginCallback> removeList = new ArrayList<IWxLoginCallback>();
			for (WangxinAccountManager.IWxLoginCallback listener : loginListeners) {
				if ((null != listener) && listener.onLoginSuccess(userid, nick)) {
					removeList.add(listener);
				}
			}
			if (removeList.size() > 0) {
				loginListeners.removeAll(removeList);
			}
		}
	}
	
	/**
	 * True only when the channel is bound and has a current account, the held EgoAccount reports
	 * login success, and that account, passed through getTaobaoNick, equals nick.
	 */
	public boolean isWxLogin(String nick) {
		boolean result = false;
		if (IMChannel.isBoundSuccess()) {
			String account = IMChannel.getCurrentAccount();
			if (!TextUtils.isEmpty(account)) {
				account = WangxinUtils.getTaobaoNick(account);
				if ((egoAccount != null) && (egoAccount.isLoginSuccess()) && (nick.equals(account))) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Starts a trust-token login for the session nick. It returns early while a login is in flight
	 * or when the channel is already logged in as that nick. A different current account is logged
	 * out first.
	 */
	public void ssoLogin() {
		if (TMLoginProxy.isSessionValid() && (!TextUtils.isEmpty(TMLoginProxy.getNick()))) {
			if (loggingIn) {
				return;
			}
			String nick = TMLoginProxy.getNick();
			String account = IMChannel.getCurrentAccount();
			if (!TextUtils.isEmpty(account)) {
				account = WangxinUtils.getTaobaoNick(account);
				// A login in progress is checked above, whether or not the channel has a current
				// account.
				if ((egoAccount != null) && (egoAccount.isLoginSuccess()) && (nick.equals(account))) {
					return;
				}
				IMChannel.getSocketApi().logoutCurrentAccount();
			}
			login(nick, null, EnvConfig.PwdType.trust_token.getValue());
		}
	}

	/**
	 * An empty nick does nothing. egoAccount is replaced before the thread runs, so getEgoAccount
	 * returns the new, not yet logged-in account while the login is pending. Each call posts
	 * another timeout, and removeMessages(1000) clears them all.
	 */
	public void login(String nickName, String password, int pwdType) {
		if (!TextUtils.isEmpty(nickName)) {
			egoAccount = IMChannel.createEgoAccount(AccountPrefixUtil.addCnTaobaoPrefix(nickName));
			loggingIn = true;
			Thread thread = new Thread(new WxLoginThread(egoAccount, nickName, password, pwdType));
			thread.start();
			// fail the login if no result arrives within 15 seconds
			handler.sendEmptyMessageDelayed(1000, 15000L);
		}
	}

	/**
	 * The pending timeout is always cancelled and loggingIn cleared. When the status is 2 or the
	 * channel is unbound, the method returns early and egoAccount is kept.
	 */
	public void logout() {
		handler.removeMessages(1000);
		loggingIn = false;
		try {
			if ((WangxinServiceControler.getSdkEnableStatus() == 2) || (!IMChannel.isBoundSuccess())) {
				return;
			}
			IMChannel.getSocketApi().logoutCurrentAccount();
			egoAccount = null;
		} catch (Exception e) {
			// logout failures are ignored
		}
	}

	/**
	 * Builds the JSON sso parameter for a trust-token login: a signed mtop.user.getUserSimple
	 * request that carries data, the server-synced timestamp, the session sid, the device id and
	 * the app key. It runs on the login thread and can block for up to 15 seconds while it waits
	 * for a device id when none is cached.
	 */
	private static String buildSsoParams(String data) {
		long timeStamp = ServerTSSync.getServerTimestamp(TMApplication.appContext);
		Log.d("WangxinAccountManager", "ssoParams timeStamp:" + timeStamp);
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp));
		Log.d("WangxinAccountManager", "current time is" + currentTime);
		String deviceId = TMDeviceIDManager.getDeviceId();
		// If the future is null, fails or times out, deviceId keeps the value that getDeviceId
		// returned and is still put into the map.
		if (TextUtils.isEmpty(deviceId)) {
			String mtopSdkAppKey = ConfigCenter.envConfigs.getMtopAppKey();
			Future<String> future = DeviceIDManager.getInstance().getDeviceID(
					IMChannel.getApplication(), mtopSdkAppKey);
			if (future != null) {
				try {
					deviceId = future.get(15L, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				}
			}
		}
		String appKey = ConfigCenter.envConfigs.getMtopAppKey();
		String sid = Login.getSid();
		String ecode = Login.getEcode();
		RequestSigner sign = SDKConfig.getInstance().getGlobalSign();
		// LinkedHashMap keeps insertion order, so the keys are signed and serialised in the order
		// they are put.
		HashMap params = new LinkedHashMap();
		params.put("ecode", ecode);
		params.put("data", data);
		params.put("t", timeStamp + "");
		params.put("api", "mtop.user.getUserSimple");
		params.put("v", "1.0");
		params.put("sid", sid);
		params.put("ttid", "YOUR_TTID");
		params.put("deviceId", deviceId);
		params.put("appKey", appKey);
		// ecode is part of the signed input but is removed before serialisation, so it is not
		// sent. sign is added last.
		String signature = sign.getMtopSignApi4(params, appKey);
		params.remove("ecode");
		params.put("sign", signature);
		return JSON.toJSONString(params);
	}

	/**
	 * Run on a new thread by login. When the channel is neither bound nor bound to the WX service,
	 * it only calls bindService and no login starts. The attempt then ends when the 15-second
	 * timeout reports -2.
	 */
	static class WxLoginThread implements Runnable {

		private EgoAccount egoAccount;
		private String nick;
		private String password;
		private int pwdType;

		public WxLoginThread(EgoAccount egoAccount, String nick, String password,
				int pwdType) {
			this.egoAccount = egoAccount;
			this.nick = nick;
			this.password = password;
			this.pwdType = pwdType;
		}
		
		@Override
		public void run() {
			if ((egoAccount != null) && ((IMChannel.isBoundSuccess()) || (IMChannel.isBoundWXService()))) {
				LoginParam loginParam = egoAccount.getLoginParam();
				egoAccount.setID(AccountPrefixUtil.addCnTaobaoPrefix(nick));
				
				/**
				 * login mode
				 */
				if (pwdType == EnvConfig.PwdType.token.getValue()) {
					// Token mode sets the session login token only when the session is valid and a
					// LoginParam exists. Otherwise the login goes ahead with the param unchanged.
					if (TMLoginProxy.isSessionValid()) {
						if (loginParam != null) {
							loginParam.setToken(Login.getLoginToken());
						}
					}
					
				} else if (pwdType == EnvConfig.PwdType.trust_token.getValue()) {
					if (TMLoginProxy.isSessionValid()) {
						if (loginParam != null) {
							Log.d("WangxinAccountManager", "login by trusttoken:");
							
							// For a nick abc, data becomes {nick=abc}.
							StringBuilder sb = new StringBuilder();
							sb.append("{");
							sb.append("nick=");
							sb.append(Login.getNick());
							sb.append("}");
							String data = sb.toString();
							
							String ssoParams = buildSsoParams(data);
							loginParam.setSsoParam(ssoParams);
							loginParam.setPwdType(EnvConfig.PwdType.trust_token.getValue());
						}
					}
					
				} else {
					// Password mode returns without logging in when the password is empty or the
					// param is missing. Nothing is reported, so only the timeout ends the attempt.
					if ((TextUtils.isEmpty(password)) || (loginParam == null)) {
						return;
					}
					loginParam.setPassword(password);
					loginParam.setPwdType(EnvConfig.PwdType.password.getValue());
				}
				
				// The dispatcher routes pushed messages to WangxinModel and login events back to
				// this manager's LoginNotify callbacks.
				MessageDispatcher loginNotify = new MessageDispatcher(egoAccount,
						TMApplication.appContext);
				loginNotify.addMessageCallback(WangxinModel.getInstance());
				loginNotify.addLoginNotify(WangxinAccountManager.getInstance());
				// This is set before the login call, so a result callback can clear it afterwards.
				WangxinAccountManager.getInstance().loggingIn = true;
				// The last server address saved by onServerAddressNotify is passed to the login.
				IMChannel.getSocketApi().login(egoAccount, loginNotify,
						WxPref.getLastIp(TMApplication.appContext));
			} else {
				WangxinServiceControler.bindService(null);
			}
		}
	}

	/**
	 * Cancelling the timeout here keeps a later timeout message from reporting a second failure.
	 */
	@Override
	public void onFail(int errorCode) {
		handler.removeMessages(1000);
		loggingIn = false;
		Log.d("tmall-wangxin", "onFail: " + errorCode);
		invokeLoginFailed(errorCode);
	}

	/**
	 * The byte type is widened to int and used as the error code. The pending timeout is not
	 * cancelled here.
	 */
	@Override
	public void onForceDisconnect(byte type, String message, String extra) {
		Log.d("tmall-wangxin", "onForceDisconnect");
		loggingIn = false;
		invokeLoginFailed(type);
	}

	@Override
	public void onLoginSuccess(String userid, String nick) {
		handler.removeMessages(1000);
		Log.d("tmall-wangxin", "onLoginSuccess: userId=" + userid + ", nickName=" + nick);
		loggingIn = false;
		invokeLoginSuccess(userid, nick);
	}

	@Override
	public void onLogining() {
		loggingIn = true;
		Log.d("tmall-wangxin", "onLogining");
	}

	@Override
	public void onLogout() {
		Log.d("tmall-wangxin", "onLogout");
	}

	@Override
	public void onOtherPlatformLoginStateChange(int platform, int status, int type) {
		Log.d("tmall-wangxin", "onOtherPlatformLoginStateChange");
	}

	/**
	 * Listeners receive null for both userid and nick on a relogin.
	 */
	@Override
	public void onReLoginSuccess() {
		handler.removeMessages(1000);
		loggingIn = false;
		Log.d("tmall-wangxin", "onReLoginSuccess");
		invokeLoginSuccess(null, null);
	}

	/**
	 * Stores the address so that the next WxLoginThread passes it to the socket login.
	 */
	@Override
	public void onServerAddressNotify(String address) {
		Log.d("tmall-wangxin", "onServerAddressNotify");
		WxPref.saveLastIp(address, TMApplication.appContext);
	}

	@Override
	public void onVersionNotify(String version, String info) {
		Log.d("tmall-wangxin", "onVersionNotify");
	}

}
