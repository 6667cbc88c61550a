/*
 * Default OnLoginCaller that lets the login flow continue without any business logic. It asks for
 * login history to be saved, and every step finishes at once by calling the finish callback with a
 * null Parcelable.
 */
package com.ali.user.mobile.login;

import unnamed.LoginResponse;

public class DefaultLoginCaller implements OnLoginCaller {

    @Override
    public boolean isSaveHistory() {
        return true;
    }

    @Override
    public void filterLogin(LoginResponse loginResponse, AbsNotifyFinishCaller finishCaller) {
        // The callback runs synchronously, so LoginBizNotifier sends its reply broadcast before
        // filterLogin returns, with bizRes set to null.
        finishCaller.notifyPacelable(null);
    }

    @Override
    public void postFinishLogin(LoginResponse loginResponse, AbsNotifyFinishCaller finishCaller) {
        finishCaller.notifyPacelable(null);
    }

    @Override
    public void cancelLogin(AbsNotifyFinishCaller finishCaller) {
        finishCaller.notifyPacelable(null);
    }

    @Override
    public void failLogin(AbsNotifyFinishCaller finishCaller) {
        finishCaller.notifyPacelable(null);
    }

}
