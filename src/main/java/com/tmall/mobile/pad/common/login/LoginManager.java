/*
 * Runs a caller's action once the user is signed in: at once when the session is valid, otherwise
 * only after a login succeeds.
 */
package com.tmall.mobile.pad.common.login;

public class LoginManager {

	private static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private LoginManager() {

	}

	public void login(final Runnable runnable) {
		if (TMLoginProxy.isSessionValid()) {
			runnable.run();
		} else {
			// On failure, cancel or logout the action is dropped, and the proxy's dispatch then
			// removes this one-shot listener.
			TMLoginProxy.login(true, new TMLoginProxy.TMLoginListenerOnce() {

				@Override
				public void onSucceed() {
					runnable.run();
				}

				@Override
				public void onFailed() {
				}

				@Override
				public void onCanceled() {
				}

				@Override
				public void onLogout() {
				}

				@Override
				public void onCookieRefreshed() {
				}
			});
		}
	}

}
