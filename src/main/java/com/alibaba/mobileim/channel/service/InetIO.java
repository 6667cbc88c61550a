/*
 * Singleton bridge between client apps and a native IM login engine, driven by a small state
 * machine. Public calls such as login and logout, and the result callbacks, package their
 * arguments into Messages for mHandler, so all state changes happen one at a time on that looper.
 * InetIOHandler moves mState between IDLE, LOGINING and LOGINED, calls the native methods, and
 * forwards results to every WxBinder in mClients through ChannelStrategy. Shared state includes
 * mCurrentCTX, the cached login result (mParam and times), the rotating last-IP list, and the
 * per-appId binders and system listeners.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.taobao.securityjni.DynamicDataStore;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountHelper;
import unnamed.ChannelTypes.EnvType;
import unnamed.ChannelTypes.LoginState;
import unnamed.ChannelTypes.NetworkType;
import unnamed.ChannelTypes.PwdType;
import unnamed.ChannelTypes.SysEvent;
import unnamed.ImLooperProvider;
import unnamed.LogUtil2;
import unnamed.PrefsUtil;
import unnamed.SsoTokenProvider;
import unnamed.TbsReporter;

public final class InetIO {

	private static final String TAG = "InetIO";
	/**
	 * Created eagerly at class load; getInstance always returns this same object.
	 */
	private static InetIO mInetIO = new InetIO();
	/**
	 * Snapshot of the last successful login: mLocaltime comes from SystemClock.elapsedRealtime,
	 * while mSrvtime and mSuccessTime are copied from the login result; the LOGINED branch replays
	 * them to late clients.
	 */
	private long mLocaltime, mSuccessTime, mSrvtime;
	private static final String SESSION_KEY = "renewal_session";// 后台命令id数据中的session
	// key
	static Integer mTrueAppId = 0;
	/**
	 * States of the handler's state machine, stored in mState.
	 */
	private static final int IDLE = 0;
	private static final int LOGINING = 1;
	private static final int LOGINED = 2;
	/**
	 * Message codes for mHandler; WHAT_UPDATE_DATA is handled before the state switch, so it is
	 * accepted in every state.
	 */
	private static final int WHAT_LOGIN = 1;
	private static final int WHAT_LOGOUT = 2;
	private static final int WHAT_LOGIN_SUCCESS = 3;
	private static final int WHAT_LOGIN_FAIL = 4;
	private static final int WHAT_RELOGIN_SUCCESS = 5;
	private static final int WHAT_DO_LOGINING = 6;
	private static final int WHAT_UPDATE_DATA = 7;
	/**
	 * Reset to false on login success, reconnect success, login failure and logout.
	 */
	private boolean mRelogining;
	/**
	 * Result array from the last successful login: index 0 is compared with the current account, 2
	 * is the token, 4 is a comma-separated IP list, and 1 and 3 to 7 are forwarded to clients; it
	 * is cleared on failure and logout.
	 */
	private String[] mParam;
	private String[] mLoginsrvs;
	/**
	 * Stays null until the first loginAndChangeLastIps call seeds it; each login attempt then
	 * drops its head and each success rebuilds it; all access is under LastIP_LIST_LOCK.
	 */
	private List<String> mLocalLastIps = null;
	/**
	 * Monitor object that guards mLocalLastIps.
	 */
	private Integer LastIP_LIST_LOCK = 0;

	private WXContextDefault mCurrentCTX;

	/**
	 * Current state of the state machine; the handler changes it, and responseSuccessWrapper and
	 * doAction read it.
	 */
	private Integer mState = IDLE;
	/**
	 * One system listener per appId; a second put for the same appId replaces the first.
	 */
	private Map<Integer, IWXSysListener> mSysListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
	/**
	 * Client registry keyed by appId; concurrent because binder death callbacks and getBoundAppIds
	 * can reach it from threads other than the handler's.
	 */
	private Map<Integer, WxBinder> mClients = new ConcurrentHashMap<Integer, WxBinder>(5);

	private InetPush inetPush = new InetPush();

	private InetIO() {

	}

	static InetIO getInstance() {
		return mInetIO;
	}

	private static int getTrueAppId() {
		return mTrueAppId;
	}

	/**
	 * Maps a state constant to a label for logs; any other value gives "UNKNOWN STATE".
	 */
	private String getStateName(int state) {
		String name = "UNKNOWN STATE";
		switch (state) {
		case IDLE:
			name = "IDLE";
			break;
		case LOGINING:
			name = "LOGINING";
			break;
		case LOGINED:
			name = "LOGINED";
			break;
		}
		return name;
	}

	/**
	 * Labels message codes for logs; WHAT_UPDATE_DATA has no case, so it logs as "UNKNOWN EVENT".
	 */
	private String getEventName(int state) {
		String name = "UNKNOWN EVENT";
		switch (state) {
		case WHAT_LOGIN:
			name = "LOGIN";
			break;
		case WHAT_LOGOUT:
			name = "LOGOUT";
			break;
		case WHAT_LOGIN_SUCCESS:
			name = "LOGIN SUCCESS";
			break;
		case WHAT_LOGIN_FAIL:
			name = "LOGIN FAIL";
			break;
		case WHAT_RELOGIN_SUCCESS:
			name = "RELOGIN SUCCESS";
			break;
		case WHAT_DO_LOGINING:
			name = "DO LOGINING";
			break;
		}
		return name;
	}

	/**
	 * Handler bound to the looper from ImLooperProvider; every WHAT_* message is processed one at
	 * a time on that looper.
	 */
	private Handler mHandler = new InetIOHandler(ImLooperProvider
			.getInstance().getLooper());

	private synchronized void setCurrentAccount(WXContextDefault ctx) {
		mCurrentCTX = ctx;
		LogUtil2.i(TAG, "set mCurrentCTX " + ctx);
	}

	/**
	 * Only logs the transition and assigns; callers decide when a transition is valid.
	 */
	private void setState(int state) {
		LogUtil2.i(TAG,
				"switch state from " + getStateName(mState) + " to "
						+ getStateName(state));
		mState = state;
	}

	/**
	 * When the state is not LOGINED the callback still gets the cmdid but receives null instead of
	 * the response bytes. It has no Java caller in this class, and catching Throwable keeps any
	 * callback failure from reaching its caller.
	 */
	private synchronized void responseSuccessWrapper(int cmdid, byte[] domain,
			byte[] data, IIChannelCallback callback) {
		try {
			if (mState == LOGINED) {
				LogUtil2.i(TAG, "ResponseSuccess, cmdid:" + cmdid);
				callback.ResponseSuccess(cmdid, data);
			} else {
				LogUtil2.i(TAG, "ResponseSuccess, cmdid:" + cmdid);
				callback.ResponseSuccess(cmdid, null);
			}
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * Passes the failure through unchanged; any Throwable from the callback is logged and
	 * swallowed.
	 */
	private synchronized void responseFailWrapper(int cmdid, int errcode,
			byte[] data, IIChannelCallback callback) {
		try {
			LogUtil2.i(TAG, "responseFailWrapper, errcode:" + errcode);
			callback.ResponseFail(cmdid, errcode, data);
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题", t);
		}
	}

	/**
	 * Only a request with frameCount 0 updates the recent-channel record for appId/bizId; nonzero
	 * frame counts go straight to the native call.
	 */
	public synchronized void asyncCall(int cmdid, byte[] data, int priority,
			int appId, int bizId, int frameCount,
			IIChannelCallback ichannelcallback) {
		LogUtil2.d(TAG, "asyncCall， " + " cmdid：" + cmdid + " appId:" + appId
				+ " bizId:" + bizId);
		if (frameCount == 0) {
			ChannelStrategy.updateRecentChannel(mClients, cmdid, appId, bizId);
		}
		nasyncCall(cmdid, data, priority, ichannelcallback, appId, bizId);
	}

	/**
	 * Incoming command handler: a zero time is replaced with the current wall-clock time in
	 * milliseconds, and the command goes to the clients through ChannelStrategy with the fixed
	 * type value 2.
	 */
	private synchronized void doAction(String account, String userId,
			int cmdid, byte[] data, int errcode, int srcAppId, long time) {
		try {
			LogUtil2.d(TAG, "doAction， " + " cmdid：" + cmdid + " NotifyAppId:"
					+ srcAppId + " bizId:" + errcode + " uuid:" + time);
			if (mState != LOGINED) {
				LogUtil2.w(TAG, "收到push消息，当此时mState!=LOGINED.");
			}
			if (time == 0) {
				time = System.currentTimeMillis();
			}
			// For this one cmdid the renewal session is cleared first, by posting an update with
			// an empty value, and then the command is dispatched.
			if (cmdid == android.R.id.hint) {
				updateData(account, userId, SESSION_KEY, "");
			}
			ChannelStrategy.dispatchCommand(inetPush, mClients, account, cmdid,
					data, 2, errcode, time, srcAppId);
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * Stores exactly what the LOGINED branch later needs to answer a repeat login without going
	 * back to the native engine.
	 */
	private void saveLoginSuccessInfo(String[] param, String[] loginsrvs,
			long srvtime, long localtime, long successtime) {
		mParam = param;
		mLoginsrvs = loginsrvs;
		mSrvtime = srvtime;
		mLocaltime = localtime;
		mSuccessTime = successtime;
	}

	/**
	 * Posts WHAT_LOGIN_SUCCESS so the state change happens on the handler thread, then rebuilds
	 * the last-IP list from the result.
	 */
	private void loginSuccess(String[] param, String[] loginsrvs, long srvtime,
			long successtime) {
		try {
			TbsReporter.commitLoginInfoTBSEvent(IMChannel.getAppId(),
					"WxLogin_InetIO", "loginSuccess");
			Message msg = mHandler.obtainMessage();
			msg.what = WHAT_LOGIN_SUCCESS;
			Bundle data = new Bundle();
			data.putStringArray("param", param);
			data.putStringArray("loginsrvs", loginsrvs);
			data.putLong("srvtime", srvtime);
			data.putLong("successTime", successtime);
			msg.setData(data);
			mHandler.sendMessage(msg);

			// param[4] is split on commas; for example "a,b" gives [a, b], and an empty value
			// leaves the list empty, so the next login attempt sends "".
			String lastip = param[4];
			synchronized (LastIP_LIST_LOCK) {
				mLocalLastIps.clear();
				if (!TextUtils.isEmpty(lastip)) {
					String[] lastips = lastip.split(",");
					for (String str : lastips) {
						mLocalLastIps.add(str);
					}
				}
			}
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * Only SESSION_KEY updates go through the handler to reach clients; the "log" key is written
	 * straight to doLog; any other key is ignored.
	 */
	private void updateData(String account, String userId, String key,
			String value) {
		LogUtil2.d(TAG, "updateData: key=" + key + " value=" + value);
		try {
			if (SESSION_KEY.equals(key)) {
				TbsReporter.commitLoginInfoTBSEvent(IMChannel.getAppId(),
						"WxLogin_InetIO", "updateData");
				Message msg = mHandler.obtainMessage();
				msg.what = WHAT_UPDATE_DATA;
				Bundle data = new Bundle();
				data.putString("lAccount", account);
				data.putString("userId", userId);
				data.putString("key", key);
				data.putString("value", value);
				msg.setData(data);
				mHandler.sendMessage(msg);
			} else if (TextUtils.equals("log", key)) {
				doLog(value);
			}
		} catch (Exception e) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题", e);
		}
	}

	private synchronized void handleLoginSuccess(String[] param,
			String[] loginsrvs, long srvtime, long successtime) {
		LogUtil2.i(TAG, "loginSuccess");
		// A result that arrives after logout has cleared the account is dropped.
		if (mCurrentCTX == null) {
			return;
		}
		// Results for an account other than the current one are ignored.
		if (param[0] != null
				&& AccountHelper.equalAccount(mCurrentCTX.getAccount(0),
						param[0])) {

			// A success without a token is turned into a logout that is not a logon-status logout,
			// followed by a failure with code 254.
			if (TextUtils.isEmpty(param[2])) {
				logout(mCurrentCTX, mTrueAppId, false);
				handleLoginFail(param[0], 254, null, null, null, null, null);
				LogUtil2.d(TAG, "登录成功, wxtoken=null, 调用logout");
			} else {
				// The token is stored under "<account>_wxtoken" so that loginAndChangeLastIps can
				// later switch a login to token type.
				new DynamicDataStore(IMChannel.getApplication()).putString(
						param[0] + "_wxtoken", param[2]);
				LogUtil2.d(TAG, "登录成功,将wxtoken保存到黑匣子");
				checkId(mCurrentCTX, param);
				mCurrentCTX.setId(param[1], mTrueAppId);
				mCurrentCTX.setLoginState(LoginState.success.getValue());
				mCurrentCTX.setLoginToken(param[2]);
				mRelogining = false;
				// Uses the monotonic clock, so the pair with srvtime is not affected by changes to
				// the wall clock.
				mLocaltime = SystemClock.elapsedRealtime();
				saveLoginSuccessInfo(param, loginsrvs, srvtime, mLocaltime,
						successtime);
				mCurrentCTX.setServerTime(srvtime);
				mCurrentCTX.setClientLocalTime(mLocaltime);
				// The token in param[2] is not forwarded; clients receive indexes 0, 1 and 3 to 7
				// plus the server list.
				ChannelStrategy.dispatchLoginSuccess(mClients, param[0],
						param[1], loginsrvs, param[3], param[4], param[5],
						param[6], param[7], successtime);
			}

		} else {
			String useraccount = "param 0=" + param[0] + " currentAccount="
					+ mCurrentCTX.getAccount(0);
		}
	}

	private void checkId(WXContextDefault ctx, String[] param) {

	}

	private synchronized void handleUpdateData(String account, String userId,
			String key, String value) {
		LogUtil2.i(TAG, "handleUpdateData");
		// Updates are dropped when no account is active.
		if (mCurrentCTX == null) {
			return;
		}
		ChannelStrategy.dispatchUpdateData(mClients, account, userId, key, value);
	}

	/**
	 * Runs before the handler: code 2 empties the stored token so the next login sends the
	 * password instead of swapping to token type; the failure details then travel to the handler
	 * in a Bundle.
	 */
	private void loginFail(String lAccount, int code, String errstr,
			String pwtoken, String newestVer, String newverUrl, String authUrl) {
		try {
			if (code == 2) {// 密码或者token错误
				new DynamicDataStore(IMChannel.getApplication()).putString(
						lAccount + "_wxtoken", "");
				LogUtil2.d(TAG, "密码错误，清空黑匣子wxtoken");
			}
			TbsReporter.commitLoginInfoTBSEvent(IMChannel.getAppId(),
					"WxLogin_InetIO", "loginFail, code=" + code);
			Message msg = mHandler.obtainMessage(WHAT_LOGIN_FAIL);
			Bundle data = new Bundle();
			data.putString("lAccount", lAccount);
			data.putInt("code", code);
			data.putString("errstr", errstr);
			data.putString("pwtoken", pwtoken);
			data.putString("newestVer", newestVer);
			data.putString("newverUrl", newverUrl);
			data.putString("authUrl", authUrl);
			msg.setData(data);
			mHandler.sendMessage(msg);
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * 登录失败分发到所有的listener里面
	 */
	private void handleLoginFail(String laccount, int code, String errstr,
			String pwtoken, String newestVer, String newverUrl, String authUrl) {
		LogUtil2.i(TAG, "loginFail");
		if (mCurrentCTX == null) {
			return;
		}
		// Failures for a different account leave the state untouched.
		if (laccount != null
				&& AccountHelper.equalAccount(mCurrentCTX.getAccount(0),
						laccount)) {

			mCurrentCTX.setLoginState(LoginState.fail.getValue());
			mCurrentCTX.setAuthUrl(authUrl);
			mRelogining = false;
			mParam = null;
			// Only these codes also clear the context's login token; for any other code the token
			// is kept.
			if (code == 1
					|| code == 2
					|| code == 35
					|| code == 37
					|| code == 3
					|| code == 254
					|| code == 38
					|| code == 32) {
				mCurrentCTX.setLoginToken(null);
			}
			ChannelStrategy.dispatchLoginFail(mClients, laccount, code, errstr,
					newestVer, newverUrl);
		}
	}

	private void logonKickedOff(String lAccount, byte type, String authUrl,
			String data) {

	}

	/**
	 * Posts only the account as msg.obj; the fingerprint and time arguments are not passed on.
	 */
	private void reconnLoginSuccess(String lAccount, String fingerprint,
			long succesttime) {
		try {
			TbsReporter.commitLoginInfoTBSEvent(IMChannel.getAppId(),
					"WxLogin_InetIO", "reconnLoginSuccess");
			Message msg = mHandler.obtainMessage(WHAT_RELOGIN_SUCCESS);
			msg.obj = lAccount;
			mHandler.sendMessage(msg);
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * 重连登录成功
	 */
	private void handleReconnLoginSuccess(String laccount) {
		LogUtil2.i(TAG, "reconnLoginSuccess");
		if (mCurrentCTX == null) {
			return;
		}
		// Reconnect results are applied only when the account matches the current one.
		if (laccount != null
				&& AccountHelper.equalAccount(mCurrentCTX.getAccount(0),
						laccount)) {

			mCurrentCTX.setLoginState(LoginState.success.getValue());
			mRelogining = false;
			ChannelStrategy.dispatchReconnLoginSuccess(mClients, laccount);
		}
	}

	/**
	 * Posts WHAT_DO_LOGINING; in the LOGINED state this moves the machine back to LOGINING.
	 */
	private void doLogining(String laccount) {
		try {
			Message msg = mHandler.obtainMessage(WHAT_DO_LOGINING);
			msg.obj = laccount;
			mHandler.sendMessage(msg);
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	private void handleDoLogining(String laccount) {
		LogUtil2.i(TAG, "doLogining");
		if (mCurrentCTX == null) {
			return;
		}
		// Unlike the other handlers, this one does not compare the account with the current one
		// before updating state and dispatching.
		mCurrentCTX.setLoginState(LoginState.logining.getValue());
		ChannelStrategy.dispatchDoLogining(mClients, laccount);
	}

	/**
	 * Set to false by the first Throwable from TLog, and it stays false for the life of the
	 * process.
	 */
	private static boolean useTLog = true;

	/**
	 * Sends logs to TLog while it works; once it fails, messages go to TbsReporter as login-info
	 * events.
	 */
	public static void doLog(String logMsg) {
		if (useTLog) {
			try {
				TLog.loge(TAG, logMsg);
			} catch (Throwable t) {
				useTLog = false;
			}
		} else {
			TbsReporter.commitLoginInfoTBSEvent(IMChannel.getAppId(), "InetIO",
					logMsg);
		}
	}

	private static int getDataNetworkType() {
		// Defaults to commu_null when the network manager throws.
		int result = NetworkType.commu_null.getValue();
		try {
			result = DataNetworkManager.getInstance().getDataNetworkType()
					.getValue();
		} catch (Throwable e) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", e);
		}
		return result;
	}

	private static void commitTBSEvent(int type, String name, String path) {
		// Only type 2 is reported; every other type is ignored.
		if (type == 2) {
			try {
				TbsReporter.commitTBSEvent(2, 24224, name, path);
			} catch (Throwable t) {
				LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
			}
		}
	}

	/**
	 * Returns a directory path only for appId 2 in non-debug builds; in every other case, and on
	 * any Throwable, it returns "".
	 */
	private static String getWxLogDir() {

		String path = null;
		try {
			if (IMChannel.getAppId() == 2 && !IMChannel.DEBUG) {
				String state = Environment.getExternalStorageState();

				File f;
				// With external storage mounted, each call creates a fresh random-UUID directory
				// under wangxin/breakpad; otherwise the app files directory is used.
				if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
					String dirName = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/wangxin/breakpad/"
							+ UUID.randomUUID().toString();
					f = new File(dirName);
					if (!f.exists()) {
						f.mkdirs();
					}
				} else {
					f = IMChannel.getApplication().getFilesDir();
				}
				path = f.getAbsolutePath();

				// If the chosen directory produced an empty path, it falls back to a new random
				// directory on external storage.
				if (TextUtils.isEmpty(path)) {
					path = Environment.getExternalStorageDirectory()
							.getPath()
							+ "/wangxin/breakpad/"
							+ UUID.randomUUID().toString();
					f = new File(path);
					if (!f.exists()) {
						f.mkdirs();
					}
				}
			} else {
				path = "";
			}
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
			path = "";
		}

		return path;
	}

	/**
	 * Saves the signal, the time and the dump file name into preferences, then sends a crash
	 * broadcast.
	 */
	private static void reportException(int sig, String crashfilename) {
		try {
			LogUtil2.e(TAG, "report Exception from native signal:" + sig
					+ " crashFileName=" + crashfilename);
			LogUtil2.e(TAG, LogUtil2.getExtraLogInfo());
			PrefsUtil.setLongPrefs("NativeCrashTime",
					System.currentTimeMillis());
			PrefsUtil.setLongPrefs("signalvalue", sig);
			PrefsUtil.setStringPrefs("crash_dump_name", crashfilename);

			IMChannel.broadCastWangXingCrashInfo("WXInetIO JNI exception, signal:");
		} catch (Throwable t) {
			LogUtil2.e(TAG, "捕获Java异常避免抛给native层导致不可预测的问题:", t);
		}
	}

	/**
	 * Engine configuration setters, which launchLogin calls before nlogin.
	 */
	public native void nsetAllotUrl(String value, byte buildtype);

	public native void nsetOstype(String value);

	public native void nsetOsver(String value);

	public native void nsetCliVersion(String value);

	public native void nsetDevtype(byte value);

	/**
	 * Replaces any listener already registered for this appId.
	 */
	synchronized void addAccountChangeListener(IWXSysListener listener,
			int appId) {
		LogUtil2.i(TAG, "addAccountChangeListener appId:" + appId);
		mSysListeners.put(appId, listener);
	}

	synchronized void removeAccountChangeListener(int appId) {
		LogUtil2.i(TAG, "removeAccountChangeListener appId: " + appId);
		mSysListeners.remove(Integer.valueOf(appId));
	}

	/**
	 * Does no work on the calling thread: the account travels as msg.obj and the LoginParam as a
	 * Parcelable, and the state machine takes over on the handler thread.
	 */
	void login(final IEgoAccount ctx, final LoginParam param) {
		TbsReporter.commitLoginInfoTBSEvent(mTrueAppId, "WxLogin",
				"enter InetIo.login");
		Message msg = mHandler.obtainMessage(WHAT_LOGIN);
		msg.obj = ctx;
		Bundle data = new Bundle();
		data.putParcelable("param", param);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * Runs on the handler thread after setCurrentAccount, since every branch reads mCurrentCTX.
	 */
	private void launchLogin(LoginParam param) {
		int appId = param.getAppId();
		mTrueAppId = appId;
		TbsReporter.commitLoginInfoTBSEvent(mTrueAppId, "WxLogin_InetIO",
				"launchLogin");
		PwdType tempPwdType = param.getPwdType();
		String authCode = null;
		String taobaoLoginUrl = null;
		// The auth code and login URL are passed on only for password and auth logins; other types
		// send null.
		if (tempPwdType == PwdType.password || tempPwdType == PwdType.auth) {
			authCode = param.getAuthCode();
			taobaoLoginUrl = param.getAuthUrl();
		}

		String lastip = param.getLastIp();
		if (TextUtils.isEmpty(lastip)) {
			lastip = null;
		}

		// Falls back to gInstallUUID, which is fixed for the life of the process.
		String uuid = param.getUuid();
		if (TextUtils.isEmpty(uuid)) {
			uuid = gInstallUUID;
		}

		// Under the wx service in a non-debug build, the engine is configured with fixed values;
		// otherwise every value comes from LoginParam.
		if (InetIOService.isWxService() && !IMChannel.DEBUG) {
			nsetAllotUrl("allot.service.example",
					(byte) EnvType.online.getValue());
			nsetCliVersion(IMChannel.getIMVersion());
			nsetDevtype((byte) 8);
			nsetOstype("android");
			nsetOsver(Build.VERSION.SDK);
		} else {
			nsetAllotUrl(param.getAllotUrl(), param.getAllotType());
			nsetCliVersion(param.getWxVersion());
			nsetDevtype(param.getDevType());
			nsetOstype(param.getOsType());
			nsetOsver(param.getOsVer());
		}
		String account = null;
		String pwd = null;
		String ssoParam = "";
		// Picks the credential by login type: password/auth use the account and password, ssoToken
		// hands off to ssoLogin and returns, token uses the id and token, and any other type also
		// passes the SSO parameter.
		if (tempPwdType == PwdType.password || tempPwdType == PwdType.auth) {
			account = mCurrentCTX.getAccount(appId);
			pwd = param.getPassword();
		} else if (tempPwdType == PwdType.ssoToken) {
			TbsReporter.commitLoginInfoTBSEvent(mTrueAppId, "WxLogin",
					"start ssologin");
			TbsReporter.commitTBSEvent(IMChannel.getAppId(), 24215, "WxLogin",
					"start ssologin");
			ssoLogin(param.getSsoParam(), mTrueAppId, lastip, authCode,
					taobaoLoginUrl, uuid, 2);
			return;
		} else if (tempPwdType == PwdType.token) {
			account = mCurrentCTX.getId(mTrueAppId);
			pwd = param.getToken();
		} else {
			account = mCurrentCTX.getAccount(appId);
			pwd = param.getPassword();
			ssoParam = param.getSsoParam();
		}
		LogUtil2.d(TAG, "nlogin, pwdType:" + tempPwdType + " appId:"
				+ mTrueAppId);
		String sessionId = param.getSessionId();
		String sessionKey = param.getSecret();
		// Both session fields are blanked together; for example, sessionId "s" with an empty
		// secret sends "" and "".
		if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionKey)) {
			sessionId = "";
			sessionKey = "";
		}
		TbsReporter.commitLoginInfoTBSEvent(mTrueAppId, "WxLogin",
				"start nlogin pwdType=" + tempPwdType);
		loginAndChangeLastIps(mCurrentCTX.getAccount(appId), account, pwd,
				tempPwdType.getValue(), sessionId, sessionKey, lastip,
				authCode, taobaoLoginUrl, uuid, ssoParam, mTrueAppId, 0, 2);
	}

	/**
	 * Throws WXRuntimeException when the LoginParam has no listener. For the same account it swaps
	 * the listener on the existing binder; otherwise a new binder replaces the old one and joins
	 * the default message collection.
	 */
	private void registerWxBinder(final IEgoAccount ctx, LoginParam param) {
		IIChannelListener channeListener = param.getListener();
		final int appId = param.getAppId();
		if (channeListener == null) {
			throw new WXRuntimeException("调用login时未设置ChannelListener(=null).");
		}
		WxBinder binder = mClients.get(appId);
		// The old listener and recipient are captured before any replacement, so the unlink below
		// targets the previous listener's binder.
		IIChannelListener oldListener = binder != null ? binder.getChannelListener() : null;
		IBinder.DeathRecipient oldRecipient = binder != null ? binder.mDeathRecipient : null;
		try {
			if (binder != null
					&& AccountHelper.equalAccount(binder.getLaccount(),
							ctx.getAccount(appId))) {
				binder.setChannelListener(channeListener);
				LogUtil2.d(TAG, "setChannelListener :" + binder);
			} else {
				WxBinder newBinder = new WxBinder(appId, ctx.getAccount(appId),
						channeListener);
				mClients.put(appId, newBinder);
				// 添加到默认rebind的集合中
				// 如果binder不为空说明是替换，否则是重新添加
				ChannelStrategy.defaultJoin2MsgCollection(newBinder);
				if (binder != null) {
					if (IMChannel.DEBUG) {
						LogUtil2.d(TAG, "binder account :"
								+ binder.getLaccount() + " egoAccount : "
								+ ctx.getAccount(appId));
					}
				} else {
					LogUtil2.d(TAG, "defaultJoin2MsgCollection :" + newBinder);
				}
			}
		} catch (RemoteException e1) {
			LogUtil2.w(TAG, e1);
		}
		LogUtil2.i(TAG, "add appId:" + appId);
		// When the client's process dies, quit(appId) removes its binder. The previous recipient
		// for this appId is unlinked before the new one is linked.
		final IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
			@Override
			public void binderDied() {
				WxBinder cur = mClients.get(appId);
				// The identity check stops a recipient that has been replaced from removing a
				// newer binder for the same appId.
				if (cur == null || cur.mDeathRecipient != this) {
					return;
				}
				LogUtil2.d(TAG, "binder died, remove appId:" + appId);
				quit(appId);
			}
		};
		// A newly created binder starts without a recipient, so it always gets the new one here.
		WxBinder current = mClients.get(appId);
		if (current != null) {
			current.mDeathRecipient = recipient;
		}
		try {
			if (oldRecipient != null && oldListener != null) {
				oldListener.asBinder().unlinkToDeath(oldRecipient, 0);
			}
			channeListener.asBinder().linkToDeath(recipient, 0);
		} catch (RemoteException e) {
			// If linking fails, the recipient is dropped so the binder records no death link.
			if (current != null) {
				current.mDeathRecipient = null;
			}
			LogUtil2.e("WxException", e.getMessage(), e);
		}
	}

	/**
	 * Builds the SSO JSON for a native login. Invalid JSON, an empty input or a missing token
	 * leaves sso_param empty, which ends in loginFail with code -3. JSON that already has
	 * "ssotoken" is used as-is; otherwise the provider's token is inserted, for example {"a":1}
	 * becomes {"a":1,"ssotoken":"t"}.
	 */
	private void ssoLogin(String sso, int appId, String lastip, String authCode,
			String taobaoLoginUrl, String uuid, int loginType) {
		String account = mCurrentCTX.getId(mTrueAppId);
		String sso_param = "";
		if (!TextUtils.isEmpty(sso)){
			JSONObject _json = null;
			try {
				_json = new JSONObject(sso);
			} catch (JSONException e) {
				LogUtil2.w(TAG, e);
			}
			if (_json != null){
				if (!_json.has("ssotoken")){
					String ssotoken = SsoTokenProvider.getSsoToken(IMChannel
							.getApplication());
					if (ssotoken != null) {
						try {
							_json.put("ssotoken", ssotoken);
							sso_param = _json.toString();
						} catch (JSONException e) {
							LogUtil2.e("WxException", e.getMessage(), e);
						}
					} else {
						// The toast and report are posted to the handler's looper rather than run
						// inline; the toast appears only in debug builds.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (IMChannel.DEBUG) {
									Toast.makeText(IMChannel.getApplication(),
											"获取ssotoken失败", Toast.LENGTH_SHORT).show();
								}
								TbsReporter.commitLoginInfoTBSEvent(mTrueAppId,
										"WxLogin", "SSOLogin failed sso is null");
							}
						});
					}
				}else{
					sso_param = sso;
				}
			}
		}
		if (IMChannel.DEBUG) {
			// the parameter carries the sso token, so only its length is logged
			LogUtil2.d(TAG, "sso param length : " + sso_param.length());
		}
		if (TextUtils.isEmpty(sso_param)) {
			loginFail(account, -3, null, null, null, null, null);
		} else {
			TbsReporter.commitLoginInfoTBSEvent(mTrueAppId, "WxLogin",
					"start nlogin ssologin");
			loginAndChangeLastIps(mCurrentCTX.getAccount(mTrueAppId), account, "",
					PwdType.ssoToken.getValue(), "", "", lastip, authCode,
					taobaoLoginUrl, uuid, sso_param, appId, 0, 2);
		}
	}

	/**
	 * Posts a logon-status logout for the current account; it does nothing when none is active.
	 */
	synchronized void logoutCurrentAccount(int appId) {
		LogUtil2.i(TAG, "logoutCurrentAccount appId:" + appId);
		if (mCurrentCTX != null) {
			logout(mCurrentCTX, appId, true);
		}
	}

	/**
	 * Null contexts are ignored; arg1 carries the appId and arg2 carries the flag as 1 or 0.
	 */
	void logout(final IEgoAccount ctx, int appId, boolean isLogonStatus) {
		if (ctx != null) {
			Message msg = mHandler.obtainMessage(WHAT_LOGOUT);
			msg.obj = ctx;
			msg.arg1 = appId;
			msg.arg2 = isLogonStatus ? 1 : 0;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * The cast requires the context to be a WXContextDefault.
	 */
	private void handleLogout(final IEgoAccount ctx, int appId,
			boolean isLogonStatus) {
		LogUtil2.i(TAG, "logout appId :" + appId);
		WXContextDefault wctx = (WXContextDefault) ctx;
		// 如果当前logout的appId的账号和当前引擎账号不一样，则只执行logout appId对应client回调
		if (!isLogonStatus) {
			// A logout that is not a logon-status logout, for an account that differs from the
			// engine's account, only tells that appId's listener and returns, leaving the engine
			// running.
			if ((mCurrentCTX != null)
					&& !AccountHelper.equalAccount(wctx.getAccount(appId),
							mCurrentCTX.getAccount(mTrueAppId))) {
				try {
					WxBinder binder = mClients.get(appId);
					if (binder != null && binder.getChannelListener() != null) {
						binder.getChannelListener().logout();
					}
					LogUtil2.i(TAG, wctx.getAccount(appId)
							+ " has already logout!");
				} catch (RemoteException e) {
					LogUtil2.w(TAG, e);
					LogUtil2.e("WxException", e.getMessage(), e);
				}
				return;
			}
		}

		// Full teardown: strategy state, cached result, native session, client dispatch, system
		// listeners, current account and every client binder.
		ChannelStrategy.cleanStrategy();
		mRelogining = false;
		mParam = null;
		wctx.setLoginState(LoginState.idle.getValue());
		nlogout();
		if (mCurrentCTX != null) {
			ChannelStrategy.dispatchLogout(mClients,
					mCurrentCTX.getAccount(mTrueAppId));
			// System listeners are told of the logout for every appId except 2.
			if (appId != 2) {
				if (mSysListeners.size() > 0) {
					Iterator<IWXSysListener> itr = mSysListeners.values()
							.iterator();
					while (itr.hasNext()) {
						IWXSysListener loginfo = itr.next();
						try {
							loginfo.onWXInfoSysListener(
									SysEvent.account_logout.getValue(), "");
						} catch (RemoteException e) {
							LogUtil2.w(TAG, e);
							LogUtil2.e("WxException", e.getMessage(), e);
						}
					}
				} else {
					LogUtil2.d(TAG, "mSysListeners logout not exist");
				}
			}
		}
		setCurrentAccount(null);
		mClients.clear();
	}

	synchronized void reset() {
		setState(IDLE);
	}

	/**
	 * Returns null when no client is registered for the appId.
	 */
	WxBinder getBindChannel(int appId) {
		return mClients.get(appId);
	}

	/**
	 * 获取所有已经bind service的帐号appid
	 */
	public List<String> getBoundAppIds() {
		// Builds a new list on each call, with appIds as strings, in the map's iteration order.
		List<String> result = new ArrayList<String>();
		for (WxBinder b : mClients.values()) {
			result.add(String.valueOf(b.getAppId()));
		}
		return result;
	}

	/**
	 * Notifies and removes one client and returns how many remain; removing the last one posts a
	 * logout that is not a logon-status logout. With no current account it returns 0 and leaves
	 * mClients unchanged.
	 */
	synchronized int quit(int appId) {
		LogUtil2.d(TAG, "quit, remove appId:" + appId);
		if (mCurrentCTX != null) {
			ChannelStrategy.dispatchLogoutToAppId(mClients,
					mCurrentCTX.getAccount(appId), appId);
			WxBinder curBinder = mClients.get(appId);
			mClients.remove(Integer.valueOf(appId));
			// 移除默认rebind的集合中
			ChannelStrategy.leaveFromMsgCollection(curBinder);
			int size = mClients.size();
			if (size <= 0) {
				logout(mCurrentCTX, appId, false);
			}
			LogUtil2.d(TAG, appId + " quit service, appId remain size:" + size);
			return size;
		} else {
			return 0;
		}
	}

	/**
	 * Ends the native session only; the Java state and clients are not reset here.
	 */
	void destroyInetIO() {
		nlogout();
	}

	/**
	 * 将列表拼接为以逗号结尾的字符串
	 */
	private String listToString(List<String> list) {
		// For example, [a, b] gives "a,b,", while null or an empty list gives "".
		String result = "";
		if (list != null) {
			Iterator<String> itr = list.iterator();
			result = "";
			while (itr.hasNext()) {
				result = result + itr.next() + ",";
			}
		}
		return result;
	}

	/**
	 * 取出待用的lastip列表后登录，本地保存有wxtoken时改用token登录
	 */
	private void loginAndChangeLastIps(String lAccount, String account,
			String pwd, int pwdType, String sessionId, String sessionKey,
			String lastip, String authCode, String taobaoLoginUrl, String uuid,
			String ssoParam, int appId, int accountType, int loginType) {
		String lastips;
		// The first call seeds the list from lastip. Each call sends the whole list and then drops
		// its head, so [a, b] sends "a,b," and leaves [b], then sends "b," and leaves [].
		synchronized (LastIP_LIST_LOCK) {
			if (mLocalLastIps == null) {
				mLocalLastIps = new ArrayList<String>();
				if (!TextUtils.isEmpty(lastip)) {
					for (String str : lastip.split(",")) {
						mLocalLastIps.add(str);
					}
				}
			}
			lastips = listToString(mLocalLastIps);
			if (!mLocalLastIps.isEmpty()) {
				mLocalLastIps.remove(0);
			}
		}
		String loginInfo = new DynamicDataStore(IMChannel.getApplication())
				.getString(lAccount + "_wxtoken");
		// A stored token replaces the credential and switches the type to token unless the login
		// is already password or token type; otherwise the given pwd is sent.
		if (!TextUtils.isEmpty(loginInfo)
				&& pwdType != PwdType.password.getValue()
				&& pwdType != PwdType.token.getValue()) {
			LogUtil2.d(TAG, "登录,替换为wxtoken, 原type:" + pwdType);
			pwdType = PwdType.token.getValue();
		} else {
			loginInfo = pwd;
		}
		nlogin(lAccount, account, loginInfo, pwdType, sessionId, sessionKey,
				lastips, authCode, taobaoLoginUrl, uuid, ssoParam, appId,
				accountType, loginType);
	}

	/**
	 * Random value created once at class load, so it differs on every process start.
	 */
	private static final String gInstallUUID = UUID.randomUUID().toString();

	/**
	 * Record of one client app, keyed by appId: its remote listener, its death recipient, its
	 * account and its hot message-collection types.
	 */
	class WxBinder {
		private IIChannelListener mChannelListener;
		private IBinder.DeathRecipient mDeathRecipient;
		private String mLaccount;
		private int mAppId;
		/**
		 * List of types rather than a set: setHot(true) twice adds two entries, one setHot(false)
		 * removes only one, and isHot stays true while any entry remains.
		 */
		private List<Integer> mHotOfMsgCollectionType = new ArrayList<Integer>(5);

		private WxBinder(int appid, String account,
				IIChannelListener channelListener) {
			this.mAppId = appid;
			this.mChannelListener = channelListener;
			this.mLaccount = account;
		}

		private void setChannelListener(IIChannelListener channelListener) {
			this.mChannelListener = channelListener;
		}

		int getAppId() {
			return mAppId;
		}

		boolean isHot(int type) {
			return mHotOfMsgCollectionType.contains(type);
		}

		void setHot(int type, boolean isHot) {
			if (isHot) {
				mHotOfMsgCollectionType.add(type);
			} else {
				mHotOfMsgCollectionType.remove(Integer.valueOf(type));
			}
		}

		public IIChannelListener getChannelListener() {
			return mChannelListener;
		}

		public String getLaccount() {
			return mLaccount;
		}

		public void setLaccount(String laccount) {
			this.mLaccount = laccount;
		}

	}

	/**
	 * The state machine; messages arrive in order on the provider's looper, so transitions never
	 * overlap.
	 */
	class InetIOHandler extends Handler {

		private InetIOHandler(Looper looper) {
			super(looper);
		}

		@Override
		public synchronized void handleMessage(Message msg) {
			Bundle data = msg.getData();
			LogUtil2.i(TAG, "mState:" + getStateName(mState) + " ,msg.what="
					+ getEventName(msg.what));
			if (msg.what == WHAT_UPDATE_DATA) {
				String account = data.getString("lAccount");
				String userId = data.getString("userId");
				String key = data.getString("key");
				String value = data.getString("value");
				handleUpdateData(account, userId, key, value);
				return;
			}
			switch (mState) {
			case IDLE: {
				// In IDLE a login registers the client; under the wx service, a login for any
				// appId other than 2 only notifies the system listeners and stays IDLE.
				if (msg.what == WHAT_LOGIN) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					LoginParam param = data.getParcelable("param");
					registerWxBinder(ctx, param);
					if (InetIOService.isWxService()
							&& param.getAppId() != 2) {
						try {
							notifyGingko(ctx.getAccount(2), param);
						} catch (RemoteException e) {
							LogUtil2.e("WxException", e.getMessage(), e);
						}
						return;
					}

					// The account must be set before launchLogin, which reads mCurrentCTX
					// throughout.
					setCurrentAccount((WXContextDefault) ctx);
					inetPush.setWXConetxt(mCurrentCTX);
					launchLogin(param);
					setState(LOGINING);
				} else if (msg.what == WHAT_LOGOUT) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					int appId = msg.arg1;
					boolean isLogonStatus = msg.arg2 == 1 ? true : false;
					handleLogout(ctx, appId, isLogonStatus);
					setCurrentAccount(null);
					setState(IDLE);
				} else {
					LogUtil2.e(TAG, "idle状态只接受login请求");
				}
				break;
			}
			case LOGINING: {
				// A missing account here is fatal only in debug builds; release builds carry on.
				if (mCurrentCTX == null) {
					if (IMChannel.DEBUG) {
						throw new RuntimeException(
								"state:logining, mCurrentCTX=null.");
					}
				}
				if (msg.what == WHAT_LOGIN) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					LoginParam param = data.getParcelable("param");
					int appId = param.getAppId();
					// The client is registered before the account check, so a rejected login still
					// leaves its binder in mClients.
					registerWxBinder(ctx, param);
					try {
						// Another login already in progress for a different account is refused
						// with code 261 and the active account; the same account is just told that
						// login is underway.
						if (!AccountHelper.equalAccount(ctx.getAccount(appId),
								mCurrentCTX.getAccount(appId))) {
							LogUtil2.d(TAG,
									"loginFail LOGIN_FAIL_OTHER_ALREADY_LOGIN");
							param.getListener().loginFail(
									ctx.getAccount(appId),
									261,
									mCurrentCTX.getAccount(appId), null, null);
							return;
						}
					} catch (RemoteException e) {
						LogUtil2.w(TAG, e);
					}
					try {
						param.getListener().doLogining();
					} catch (RemoteException e) {
					}
				} else if (msg.what == WHAT_LOGOUT) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					int appId = msg.arg1;
					boolean isLogonStatus = msg.arg2 == 1 ? true : false;
					handleLogout(ctx, appId, isLogonStatus);
					setCurrentAccount(null);
					setState(IDLE);
				} else if (msg.what == WHAT_DO_LOGINING) {
					String laccount = (String) msg.obj;
					handleDoLogining(laccount);
				} else if (msg.what == WHAT_LOGIN_SUCCESS) {
					String[] param = data.getStringArray("param");
					String[] loginsrvs = data.getStringArray("loginsrvs");
					long srvtime = data.getLong("srvtime");
					long successtime = data.getLong("successTime");
					handleLoginSuccess(param, loginsrvs, srvtime, successtime);
					setState(LOGINED);
				} else if (msg.what == WHAT_LOGIN_FAIL) {
					String laccount = data.getString("lAccount");
					int code = data.getInt("code");
					String errstr = data.getString("errstr");
					String pwtoken = data.getString("pwtoken");
					String newestVer = data.getString("newestVer");
					String newverUrl = data.getString("newverUrl");
					String authUrl = data.getString("authUrl");
					handleLoginFail(laccount, code, errstr, pwtoken, newestVer,
							newverUrl, authUrl);
					setCurrentAccount(null);
					setState(IDLE);
				} else if (msg.what == WHAT_RELOGIN_SUCCESS) {
					String laccount = (String) msg.obj;
					handleReconnLoginSuccess(laccount);
					setState(LOGINED);
				} else if (msg.what == WHAT_UPDATE_DATA) {
					String account = data.getString("lAccount");
					String userId = data.getString("userId");
					String key = data.getString("key");
					String value = data.getString("value");
					handleUpdateData(account, userId, key, value);
					return;
				} else {
					LogUtil2.e(TAG, "LOGINING unknown msg.what=" + msg.what);
				}
				break;
			}
			case LOGINED: {
				// A login for the active account reuses the cached result and calls the listener's
				// loginSuccess directly, with no new native login.
				if (msg.what == WHAT_LOGIN) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					LoginParam param = data.getParcelable("param");
					int appId = param.getAppId();
					registerWxBinder(ctx, param);
					if (mCurrentCTX == null) {
						LogUtil2.d(TAG, "loginFail mCurrentCTX = null");
						TbsReporter.commitLoginInfoTBSEvent(mTrueAppId,
								"WxLogin_Error", "mCurrentCTX=null");
						try {
							param.getListener().loginFail(ctx.getAccount(appId),
									254,
									null, null, null);
						} catch (RemoteException e) {

						}
						return;
					}
					try {
						if (!AccountHelper.equalAccount(ctx.getAccount(appId),
								mCurrentCTX.getAccount(appId))) {
							LogUtil2.d(TAG,
									"loginFail LOGIN_FAIL_OTHER_ALREADY_LOGIN");
							param.getListener().loginFail(
									ctx.getAccount(appId),
									261,
									mCurrentCTX.getAccount(appId), null, null);
							return;
						}
					} catch (RemoteException e) {
						LogUtil2.w(TAG, e);
					}
					// Without a cached result, for example after a failure cleared mParam, the
					// request only logs an error.
					if (mParam != null && mParam[0] != null) {
						mCurrentCTX.setLoginState(LoginState.success.getValue());
						mCurrentCTX.setLoginToken(mParam[2]);
						mCurrentCTX.setServerTime(mSrvtime);
						mCurrentCTX.setClientLocalTime(mLocaltime);
						try {
							param.getListener().loginSuccess(mParam[0],
									mParam[1], mLoginsrvs, mParam[3],
									mParam[4], mParam[5], mParam[6],
									mParam[7], mSuccessTime);
						} catch (RemoteException e) {
							LogUtil2.w(TAG, e);
						}
					} else {
						LogUtil2.e(TAG, "fake login failed.");
					}
				} else if (msg.what == WHAT_LOGOUT) {
					IEgoAccount ctx = (IEgoAccount) msg.obj;
					int appId = msg.arg1;
					boolean isLogonStatus = msg.arg2 == 1 ? true : false;
					handleLogout(ctx, appId, isLogonStatus);
					setCurrentAccount(null);
					setState(IDLE);
				} else if (msg.what == WHAT_DO_LOGINING) {
					String laccount = (String) msg.obj;
					handleDoLogining(laccount);
					setState(LOGINING);
				} else {
					LogUtil2.e(TAG, "LOGINED unknown msg.what=" + msg.what);
				}
				break;
			}
			}
		}

		/**
		 * Sends the appId-2 account and the SSO parameter to every system listener; a
		 * RemoteException from one listener is logged and the rest are still called.
		 */
		private void notifyGingko(String appAccount, LoginParam param) {
			if (mSysListeners.size() > 0) {
				LogUtil2.d(TAG, "mSystemListners : onAccount change");
				String ssoParam = param.getSsoParam();
				Iterator<IWXSysListener> itr = mSysListeners.values()
						.iterator();
				while (itr.hasNext()) {
					IWXSysListener loginfo = itr.next();
					try {
						loginfo.onWXAccountChangeListener(appAccount, ssoParam);
					} catch (RemoteException e) {
						LogUtil2.w(TAG, e);
					}
				}
			} else {
				LogUtil2.w(TAG, "mSystemListners : onAccount change listener not exist");
			}
		}
	}

	/**
	 * Native entry points; results come back through the methods above that post to mHandler.
	 */
	private native void nlogin(String account, String encodeId,
			String loginInfo, int loginInfoType, String sessionId,
			String scecert, String lastip, String authCode,
			String taobaoLoginUrl, String uuid, String sso, int appId,
			int accountType, int loginType);

	private native void nasyncCall(int cmdid, byte[] data, int priority,
			IIChannelCallback ichannelcallback, int appId, int bizId);

	private native void nlogout();

	private native void nrelogin(int appId);

	public static native void nsetDebugFlag(boolean debuging);

	public static native void nTestLoadSo();

	/**
	 * Passes the packer to the push handler used for command dispatch.
	 */
	public void setImageMsgPacker(IImageMsgPacker plugin) {
		inetPush.setImagePacker(plugin);
	}

	/**
	 * Null while idle, after a login failure and after logout.
	 */
	public IEgoAccount getLoginAccount() {
		return mCurrentCTX;
	}

	public void setCurrentConversationId(String conversationId) {
		inetPush.setCurrentConversationId(conversationId);
	}

}
