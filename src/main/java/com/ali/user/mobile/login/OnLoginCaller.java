package com.ali.user.mobile.login;

import unnamed.LoginResponse;

/**
 * The host app's part in each login step.
 */
public interface OnLoginCaller {
    boolean isSaveHistory();

    void filterLogin(LoginResponse loginResponse, AbsNotifyFinishCaller finishCaller);

    void postFinishLogin(LoginResponse loginResponse, AbsNotifyFinishCaller finishCaller);

    void cancelLogin(AbsNotifyFinishCaller finishCaller);

    void failLogin(AbsNotifyFinishCaller finishCaller);
}
