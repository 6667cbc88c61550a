/*
 * Stand-in for the login SDK's invoker of a login-guarded remote call.
 */
package com.taobao.login4android.requestProxy;

import unnamed.LoginRetryProcessor;

public interface IRemoteInvoker {
    void invoke(String sid, LoginRetryProcessor processor, IRemoteErrorCallback callback);
}
