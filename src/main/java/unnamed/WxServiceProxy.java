/*
 * Singleton facade over the channel's IO service. Login, logout, quit, listener registration,
 * conversation and request calls are wrapped in task objects and posted to the shared
 * ThreadManager handler, so they run serially off the caller's thread. getAccount and
 * getLoginAccountId call the service directly on the caller's thread and return null when it is
 * unavailable or fails.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.service.IIChannelCallback;
import com.alibaba.mobileim.channel.service.IInetIO;
import com.alibaba.mobileim.channel.service.IWXSysListener;

/**
 * aidl的调用封装，类似实际使用的异步调用
 */
public class WxServiceProxy {

	static final String TAG = WxServiceProxy.class.getSimpleName();

	private static WxServiceProxy instance = new WxServiceProxy();
	/**
	 * Taken at construction, which starts the ThreadManager thread when this class's singleton is
	 * first created.
	 */
	private Handler handler = ThreadManager.getInstance().getHandler();

	private WxServiceProxy() {
		//private Constructor
	}

	public static WxServiceProxy getInstance() {
		return instance;
	}

	protected void callAsync(final IEgoAccount account,
			final int requestId, final byte[] data, final int timeout, final int flag,
			final int enumHttpConnection, final int nProxy,
			final IIChannelCallback callback) {
		// A null payload fails at once on the caller's thread with code 0, and no task is posted.
		if (data == null) {
			if (callback != null) {
				try {
					callback.ResponseFail(requestId, 0, data);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// Returns immediately; the outcome reaches the caller only through the callback after the
		// handler thread runs the task.
		handler.post(new AsyncCallTask(this, timeout, account, requestId, data, flag, enumHttpConnection, nProxy, callback));
	}
	

	/**
	 * 退出接口调用
	 *
	 * @param channelId 频道id
	 */
	public void quit(final IMChannel.IoHolder ioHolder, final int channelId) {
		if (ioHolder == null) {
			return;
		}
		handler.post(new QuitTask(this, ioHolder, channelId));
	}

	protected void logout(final AccountHolder account, final int flag) {
		handler.post(new LogoutTask2(this, account, flag));
	}

	protected void logoutCurrentAccount(final int flag) {
		handler.post(new LogoutCurrentTask(this, flag));
	}

	/**
	 * 获取帐号对应的IEgoAccount
	 */
	public AccountHolder getAccount(String account) {
		try {
			IInetIO io = IMChannel.getIInetIO();
			if (io != null) {
				final IEgoAccount egoAccount = io.getEgoAccount(account);
				// A fresh holder is returned on each call, even if getEgoAccount returned null.
				return new AccountHolder(egoAccount);
			}
		} catch (RemoteException e) {
			Logger3.w(TAG, e);
			e.printStackTrace();
		}

		return null;
	}

	public String getLoginAccountId() {
		try {
			IInetIO io = IMChannel.getIInetIO();
			if (io != null) {
				final IEgoAccount egoAccount = io.getLoginEgoAccount();
				if (egoAccount != null) {
					// The account string is requested for the global app id, not a caller-supplied
					// one.
					return egoAccount.getAccount(IMChannel.sAppId);
				}
			}
		} catch (RemoteException e) {
			Logger3.w(TAG, e);
			e.printStackTrace();
		}
		return null;
	}

	protected void login(final AccountHolder account, final LoginParam param) {
		handler.post(new LoginTask2(this, account, param));
	}
	
	protected void addSysListener(final IWXSysListener listener, final int flag) {
		// A null listener would fail here, before any task is posted.
		Logger3.d(TAG, "listener hash" + listener.hashCode());
		handler.post(new AddSysListenerTask(this, listener, flag));
	}
	
	public void setCurrentConversationId(String id) {
		Logger3.d(TAG, "setCurrentConversationId: " + id);
		handler.post(new SetConversationTask(this, id));
	}

}
