/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the pay client of an app that
 * embeds the SDK: the lock it waits on while it binds the pay service (AlixServiceConnection), the
 * service once bound, and the listener of its results.
 */
package com.alipay.android.app.pay;

import android.content.Context;

import com.alipay.android.app.IAlixPay;

public class PayTask {

    public interface OnPayListener {
        void onPaySuccess(Context context, String memo, String result, String sign);

        void onPayFailed(Context context, String memo, String result, String resultCode);
    }

    public final Object lock = new Object();
    public IAlixPay alixPay;
}
