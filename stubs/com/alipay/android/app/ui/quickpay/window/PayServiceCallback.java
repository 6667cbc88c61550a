/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the pay helper's callback of the pay
 * service: the service has the helper's activity start the activity it names.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

import unnamed.MiniPayHelper;

public class PayServiceCallback extends IRemoteServiceCallback.Stub {

    private final MiniPayHelper helper;

    public PayServiceCallback(MiniPayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle extras) {
        Activity activity = MiniPayHelper.getActivity(helper);
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.putExtra("CallingPid", callingPid);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
