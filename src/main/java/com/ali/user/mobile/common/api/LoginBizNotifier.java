/*
 * Bridges the login flow to a business-side OnLoginCaller. Each notify method gives that caller a
 * completion callback, and when the caller invokes it, the result is sent back as a local
 * NOTIFYLOGIN broadcast. The four methods reply with the steps preFinish, postFinish, loginFinish
 * and cancelFinish. Each reply carries the caller's Parcelable as bizRes, and the pre and post
 * replies also carry the original LoginResponse. The reply is sent only when the caller invokes
 * notifyPacelable, which it may do later, and it is sent again on each invocation.
 */
package com.ali.user.mobile.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.OnLoginCaller;

import unnamed.LoginResponse;

public class LoginBizNotifier {

    private Context mContext;
    private OnLoginCaller mLoginCaller;
    /**
     * This is obtained once from the constructor's context and used by every reply, so broadcasts
     * stay within the app process.
     */
    LocalBroadcastManager mLocalBroadcastManager;

    public LoginBizNotifier(Context context, OnLoginCaller caller) {
        mLoginCaller = caller;
        mContext = context;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    public void preNotify(final LoginResponse loginResponse) {
        // The callback captures loginResponse, so the reply echoes the same response the caller
        // was given.
        mLoginCaller.filterLogin(loginResponse, new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable parcelable) {
                Intent intent = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intent.putExtra("currentStep", "preFinish");
                intent.putExtra("loginRes", loginResponse);
                intent.putExtra("bizRes", parcelable);
                // sendBroadcast returns false when no receiver is registered for the action. The
                // result is only logged, so an unheard reply is not retried.
                boolean sendResult = mLocalBroadcastManager.sendBroadcast(intent);
                Log.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intent.getStringExtra("currentStep") + ",sendResult=" + sendResult);
            }
        });
    }

    public void postNotify(final LoginResponse loginResponse) {
        mLoginCaller.postFinishLogin(loginResponse, new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable parcelable) {
                Intent intent = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intent.putExtra("currentStep", "postFinish");
                intent.putExtra("loginRes", loginResponse);
                intent.putExtra("bizRes", parcelable);
                boolean sendResult = mLocalBroadcastManager.sendBroadcast(intent);
                Log.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intent.getStringExtra("currentStep") + ",sendResult=" + sendResult);
            }
        });
    }

    public void failNotify() {
        // Fail and cancel replies carry no loginRes extra, because failNotify and cancelNotify
        // receive no response.
        mLoginCaller.failLogin(new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable parcelable) {
                Intent intent = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intent.putExtra("currentStep", "loginFinish");
                intent.putExtra("bizRes", parcelable);
                boolean sendResult = mLocalBroadcastManager.sendBroadcast(intent);
                Log.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intent.getStringExtra("currentStep") + ",sendResult=" + sendResult);
            }
        });
    }

    public void cancelNotify() {
        mLoginCaller.cancelLogin(new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable parcelable) {
                Intent intent = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intent.putExtra("currentStep", "cancelFinish");
                intent.putExtra("bizRes", parcelable);
                boolean sendResult = mLocalBroadcastManager.sendBroadcast(intent);
                Log.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intent.getStringExtra("currentStep") + ",sendResult=" + sendResult);
            }
        });
    }
}
