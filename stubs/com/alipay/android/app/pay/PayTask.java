/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the pay client of an app that
 * embeds the SDK. pay() binds the pay service (MspService) through an AlixServiceConnection, waits
 * on the lock until the connection has set the service, hands it the order's info and returns the
 * pay's result text (resultStatus={..};memo={..};result={..}); null when no service could be bound.
 */
package com.alipay.android.app.pay;

import android.content.Context;
import android.content.Intent;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.MspService;

import unnamed.AlixServiceConnection;
import unnamed.ErrorLogger;

public class PayTask {

    public interface OnPayListener {
        void onPaySuccess(Context context, String memo, String result, String sign);

        void onPayFailed(Context context, String memo, String result, String resultCode);
    }

    public final Object lock = new Object();
    public IAlixPay alixPay;
    private final Context context;

    public PayTask(Context context) {
        this.context = context;
    }

    /** Runs on a worker thread: the connection is told on the main thread. */
    public String pay(String orderInfo) {
        AlixServiceConnection connection = new AlixServiceConnection(this);
        boolean bound = false;
        try {
            synchronized (lock) {
                bound = context.bindService(new Intent(context, MspService.class), connection, Context.BIND_AUTO_CREATE);
                if (bound && alixPay == null) {
                    lock.wait();
                }
            }
            return alixPay == null ? null : alixPay.Pay(orderInfo);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        } finally {
            if (bound) {
                context.unbindService(connection);
            }
            alixPay = null;
        }
    }
}
