/*
 * Stand-in for the login SDK's processor of a login-guarded call's answer codes.
 */
package com.taobao.login4android.requestProxy;

public interface IRemoteResponseProcessor {
    void processResponse(Object expectedCodes, Object[] actualCodes, IRemoteErrorCallback callback, Object... args);
}
