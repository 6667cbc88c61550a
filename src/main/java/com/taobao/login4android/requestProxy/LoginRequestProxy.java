/*
 * Sends a remote request so that it goes out under a valid login session. invoke hands calls made
 * on the main thread to a RemoteInvokeTask and runs other calls in place through innerInvoke.
 * innerInvoke sends freshly signed session parameters when the session is valid; otherwise it
 * calls login, which registers a LoginBroadcastReceiver and starts Login.login. Every collaborator
 * it creates gets this proxy and the original arguments, including the start time now, so the
 * timeout is counted from the first call.
 */
package com.taobao.login4android.requestProxy;

import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginThreadHelper;

import java.util.HashMap;

import mtopsdk.mtop.global.SDKConfig;

import unnamed.GlobalSignHelper;
import unnamed.LoginBroadcastReceiver;
import unnamed.LoginRetryProcessor;
import unnamed.RemoteInvokeTask;

/**
 * 系统级登录代理类
 */
public class LoginRequestProxy {

    private final static String TAG = "LoginRequestProxy";

    public int tryLoginTimes = 0;

    private IRemoteResponseProcessor processor;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private LoginRequestProxy() {
    }

    public static LoginRequestProxy newInstance() {
        return new LoginRequestProxy();
    }

    /**
     * 统一登录态失效代理
     * 
     * @param invoker
     *            远程请求者
     * @param errorCallback
     *            远程请求错误回调函数
     * @param timeout
     *            在 timeout 毫秒时间内处理完
     * @param isForceLogin
     *            是否强制登录
     * @param options
     *            登录选项
     */
    public void invoke(IRemoteInvoker invoker, IRemoteErrorCallback errorCallback,
            long timeout, boolean isForceLogin, Bundle options) {
        // 记录当前时间
        long now = System.currentTimeMillis();

        // Network work has to stay off the UI thread, so main-thread calls are handed to a
        // RemoteInvokeTask that carries the same arguments and start time.
        if (LoginThreadHelper.isMainThread()) {
            // UI线程发出的远程请求，开始新的异步线程来执行
            Log.i(TAG, "call from main thread. Start new AsyncTask");
            (new RemoteInvokeTask(this, invoker, errorCallback, timeout, now, isForceLogin, options))
                    .execute();
        } else {
            // 非UI线程发出的远程请求，仍然在当前线程执行
            Log.i(TAG, "call from subthread. retain current thread");
            innerInvoke(invoker, errorCallback, timeout, now, isForceLogin, options);
        }
    }

    public final void innerInvoke(IRemoteInvoker invoker, IRemoteErrorCallback errorCallback,
            long timeout, long now, boolean isForceLogin, Bundle options) {
        // If either is null the call ends silently, with no request and no error callback.
        if (invoker == null || errorCallback == null)
            return;

        if (Login.checkSessionValid()) {
            // The t value is the elapsed time plus the timeout. For example, started at 1000 with
            // timeout 5000 and reaching here at 1200 gives 1200 + 5000 - 1000 = 5200.
            String requestParams =
                    getRemoteRequestParams(System.currentTimeMillis() + timeout - now);
            // 用最新的请求参数进行远程请求
            LoginRetryProcessor loginRetryProcessor =
                    new LoginRetryProcessor(this, invoker, errorCallback, timeout, now, isForceLogin,
                            options);
            invoker.invoke(requestParams, loginRetryProcessor, errorCallback);
        } else {
            login(invoker, errorCallback, timeout, now, isForceLogin, options);
        }
    }

    public IRemoteResponseProcessor getResponseProcessor() {
        return processor;
    }

    public final void login(IRemoteInvoker invoker, IRemoteErrorCallback errorCallback, long timeout,
            long now, boolean isForceLogin, Bundle options, Object... extras) {
        // 尚未登录，先执行登录操作
        LoginBroadcastHelper.registerLoginReceiver(
                DataProviderFactory.getApplicationContext(),
                new LoginBroadcastReceiver(this, invoker, errorCallback, timeout, now, isForceLogin,
                        options, extras));
        // The receiver is registered first so that a login broadcast sent while Login.login runs
        // is not missed; extras go only to the receiver.
        Login.login(isForceLogin, options);
    }

    private String getRemoteRequestParams(long timeout) {

        SessionManager sessionManager = SessionManager.getInstance(DataProviderFactory
                .getApplicationContext());

        GlobalSignHelper sign = SDKConfig.getInstance().getGlobalSign();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ecode", sessionManager.getEcode());
        params.put("data", "{nick=" + sessionManager.getNick() + "}");
        params.put("t", String.valueOf(timeout));
        params.put("api", "mtop.user.getUserSimple");
        params.put("v", "1.0");
        params.put("sid", sessionManager.getSid());
        params.put("ttid", DataProviderFactory.getDataProvider().getTTID());
        params.put("deviceId", DataProviderFactory.getDataProvider().getDeviceId());
        params.put("appKey", DataProviderFactory.getDataProvider().getAppkey());
        // Signs every entry put so far, ecode included, with the app key.
        String signString =
                sign.getMtopSignApi4(params, DataProviderFactory.getDataProvider().getAppkey());
        Log.d("SignHelper", "getSign done");
        // ecode is removed after signing, so it shapes the signature but is not sent.
        params.remove("ecode");
        params.put("sign", signString);
        String requestParams = JSON.toJSONString(params);
        Log.d("SignHelper", "requestParams built, length=" + requestParams.length());
        return requestParams;
    }

}
