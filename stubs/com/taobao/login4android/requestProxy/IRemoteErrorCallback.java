/*
 * Stand-in for the login SDK's callback for a request that failed even after a login.
 */
package com.taobao.login4android.requestProxy;

public interface IRemoteErrorCallback {
    void onError(Object[] args);
}
