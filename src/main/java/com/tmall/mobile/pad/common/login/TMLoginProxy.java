/*
 * Wraps the Login library in static calls and passes its login broadcasts on to a shared set of
 * listeners. init must run first: it stores the context, initialises Login, sets how the login
 * page looks and registers a receiver that hands each broadcast to dispatchLoginAction. A default
 * listener, added when the class loads, refreshes cookies and updates the tracked account on
 * success, and clears both on logout. Listeners of the Once subtype are removed after their first
 * success, failure, cancel or logout callback, but stay registered through cookie refreshes.
 * Points and user level are plain static values that callers set and read.
 */
package com.tmall.mobile.pad.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.BackButtonStyle;
import com.ali.user.mobile.common.api.ButtonStyle;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.common.api.TextStyle;
import com.ali.user.mobile.common.api.TitleBarStyle;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

import java.util.Iterator;
import java.util.Set;

import com.facebook.common.internal.Sets;

public class TMLoginProxy {

	/**
	 * Set by init; clearCookies uses it to create the cookie sync manager.
	 */
	public static Context appContext;

	/**
	 * Held as text and starts at "0" until updateAvailablePoints replaces it.
	 */
	public static String availablePoints = "0";

	/**
	 * Created and registered by init; free unregisters this same receiver, so free only works
	 * after init.
	 */
	public static BroadcastReceiver loginReceiver;

	public static int userLevel;

	public static interface TMLoginListener {

		public void onSucceed();

		public void onFailed();

		public void onCanceled();

		public void onLogout();

		public void onCookieRefreshed();
	}

	/**
	 * Marker subtype: dispatchLoginAction removes such listeners from the set after one success,
	 * failure, cancel or logout callback.
	 */
	public static interface TMLoginListenerOnce extends TMLoginListener {
	}

	/**
	 * No-op base, so callers override only the callbacks they need and still get one-shot removal.
	 */
	public static class TMLoginListenerOnceImpl implements
			TMLoginListenerOnce {

		public void onSucceed() {
		}

		public void onFailed() {
		}

		public void onCanceled() {
		}

		public void onLogout() {
		}

		public void onCookieRefreshed() {
		}

	}

	/**
	 * Shared by register, unregister and dispatch; as a hash set it keeps one entry per listener,
	 * and callbacks run in no fixed order.
	 */
	public static final Set<TMLoginListener> listeners = Sets.newHashSet();
	private static final TMLoginListener defaultListener = new TMLoginListener() {

		@Override
		public void onSucceed() {
			Login.refreshCookies();
			TMUserTrack.updateUserAccount(Login.getNick(), Login.getUserId());
		}

		@Override
		public void onFailed() {
		}

		@Override
		public void onCanceled() {
		}

		@Override
		public void onLogout() {

			TMLoginProxy.clearCookies();
			TMUserTrack.updateUserAccount("", "");
		}

		@Override
		public void onCookieRefreshed() {
		}

	};

	// the default listener keeps cookies and the tracked account in step with the session
	static {
		listeners.add(defaultListener);
	}

	public static void init(final Context context) {
		appContext = context;
		// The session environment is read from ConfigCenter.envConfigs at the moment init runs.
		Login.init(context, "TTID_PLACEHOLDER", "2.5.1", ConfigCenter.envConfigs.envType);

		// Login page look: the register entry is hidden; password recovery, the back button and
		// the title are shown; colours, texts and sizes come from app resources.
		AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions() {

			@Override
			public boolean needRegister() {
				return false;
			}

			@Override
			public boolean needFindPwd() {
				return true;
			}

			@Override
			public ButtonStyle getButtonStyle() {
				ButtonStyle buttonStyle = new ButtonStyle();
				buttonStyle.textColor = context.getResources().getColor(
						R.color.white);
				buttonStyle.background = R.drawable.tm_login_btn_bg;

				return buttonStyle;
			}

			@Override
			public String getLoginButtonText() {
				return context.getResources().getString(
						R.string.tm_str_account_title_actionbar);
			}

			@Override
			public BackButtonStyle getBackButtonStyle() {
				BackButtonStyle backButtonStyle = new BackButtonStyle();
				backButtonStyle.background = R.drawable.tm_login_ic_actionbar_back;
				backButtonStyle.textColor = context.getResources().getColor(
						R.color.mui_c7);
				backButtonStyle.textSize = 18.0F;
				backButtonStyle.paddingLeft = 36;
				return backButtonStyle;
			}

			@Override
			public TitleBarStyle getTitleBarStyle() {
				TitleBarStyle titlebarStyle = new TitleBarStyle();
				titlebarStyle.background = R.color.mui_c1_a80;
				// 56 dp converted to pixels for this display and truncated to int; at density 2.0
				// the title bar is 112 px high.
				int statusBarHeight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 56, context
								.getResources().getDisplayMetrics());
				titlebarStyle.height = statusBarHeight;
				return titlebarStyle;
			}

			@Override
			public String getLoginPageTitle() {
				return context.getResources().getString(
						R.string.tm_str_account_title_actionbar);
			}

			@Override
			public String getPasswordInputHint() {
				return context.getResources().getString(
						R.string.tm_str_account_passwd_hint);
			}

			@Override
			public String getUserNameInputHint() {
				return context.getResources().getString(
						R.string.tm_str_account_name_hint);
			}

			@Override
			public boolean needLoginBackButton() {
				return true;
			}

			@Override
			public boolean needLoginTitle() {
				return true;
			}

			@Override
			public TextStyle getTitleStyle() {
				TextStyle titleStyle = new TextStyle();
				titleStyle.textColor = context.getResources().getColor(
						R.color.mui_c7);
				titleStyle.textSize = 15;
				return titleStyle;
			}
		});

		loginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final LoginAction action = LoginAction.valueOf(intent
						.getAction());
				if (action != null) {
					dispatchLoginAction(action, intent);
				}
			}
		};
		LoginBroadcastHelper.registerLoginReceiver(context, loginReceiver);
	}

	/**
	 * After this no login broadcasts reach any listener, including the default one.
	 */
	public static void free(Context context) {
		LoginBroadcastHelper.unregisterLoginReceiver(context, loginReceiver);
	}

	/**
	 * createInstance has to run before CookieSyncManager.getInstance, which fails otherwise; any
	 * exception is swallowed, so a failed clear goes unnoticed.
	 */
	public static void clearCookies() {
		try {
			CookieSyncManager.createInstance(appContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	public static void login(boolean showToast) {
		Login.login(showToast);
	}

	/**
	 * A null listener is ignored; otherwise it joins the shared set and is told about later
	 * results through dispatchLoginAction.
	 */
	public static void login(boolean showToast, TMLoginListener listener) {
		Login.login(showToast);
		if (listener != null)
			registerListener(listener);
	}

	public static void refreshCookies() {
		Login.refreshCookies();
	}

	public static boolean isSessionValid() {
		return Login.checkSessionValid();
	}

	public static void logout() {
		Login.logout();
	}

	public static String getSid() {
		return Login.getSid();
	}

	public static String getEcode() {
		return Login.getEcode();
	}

	public static String getNick() {
		return Login.getNick();
	}

	public static String getUserId() {
		return Login.getUserId();
	}

	public static String getAvatar() {
		return Login.getHeadPicLink();
	}

	public static String getAvailablePoints() {
		return availablePoints;
	}

	public static void updateAvailablePoints(String points) {
		availablePoints = points;
	}

	public static void setUserLevel(int level) {
		TMLoginProxy.userLevel = level;
	}

	public static int getUserLevel() {
		return TMLoginProxy.userLevel;
	}

	public static void registerListener(TMLoginListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes at most one entry, and only when the exact same instance is found; breaking right
	 * after remove stops iterating a set that has just changed.
	 */
	public static void unregisterListener(TMLoginListener listener) {
		for (TMLoginListener elem : listeners) {
			if (elem == listener) {
				listeners.remove(listener);
				break;
			}
		}
	}

	/**
	 * Called by the receiver for each broadcast; an explicit iterator is used so that one-shot
	 * listeners can be dropped in the middle of the loop with iterator.remove.
	 */
	static void dispatchLoginAction(LoginAction action, Intent intent) {
		final Iterator<TMLoginListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			final TMLoginListener listener = iterator.next();
			boolean dispatched = false;
			switch (action) {
			case NOTIFY_LOGIN_CANCEL:
				listener.onCanceled();
				dispatched = true;
				break;
			case NOTIFY_LOGIN_FAILED:
				listener.onFailed();
				dispatched = true;
				break;
			case NOTIFY_LOGIN_SUCCESS:
				listener.onSucceed();
				dispatched = true;
				break;
			case NOTIFY_LOGOUT:
				listener.onLogout();
				dispatched = true;
				break;
			case NOTIFY_REFRESH_COOKIES:
				final boolean result = intent.getBooleanExtra("refreshResult",
						false);
				// A cookie refresh leaves dispatched false, so one-shot listeners stay registered.
				listener.onCookieRefreshed();
				break;
			}
			if (dispatched && listener instanceof TMLoginListenerOnce)
				iterator.remove();
		}
	}
}
