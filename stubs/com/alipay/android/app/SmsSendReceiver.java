/*
 * Stand-in for the maker's pay app, written for this app: hears whether an SMS the SDK sent went
 * out and arrived (the sent and delivered broadcasts), logs it, and stops listening after the
 * delivery.
 */
package com.alipay.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ErrorLogger;

public class SmsSendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean ok = getResultCode() == Activity.RESULT_OK;
        ErrorLogger.info("sms " + intent.getAction() + (ok ? " ok" : " failed") + " after "
                + (System.currentTimeMillis() - intent.getLongExtra("time_start", 0)) + " ms");
        if ("com.alipay.receiver.sms.successed".equals(intent.getAction()) || !ok) {
            context.unregisterReceiver(this);
        }
    }
}
