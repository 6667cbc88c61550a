/*
 * Relays an incoming push broadcast to the app's message handling when it targets this package and
 * carries an id, a type and a body. The extras are copied into a new intent with the same action
 * and package, the agooType value is added under "type", and the result goes to
 * IntentUtil.sendOtherMessage tagged "cmns". Any throwable is logged at debug level and swallowed.
 */
package com.taobao.yunos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.android.agoo.intent.IntentUtil;

public class CmnsBroadcastReceiver extends BroadcastReceiver {

    /**
     * onReceive method of receiver
     * 
     * @param context The context of this application
     * @param intent The intent requested
     */
    @Override
    public final void onReceive(final Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }
        try {
            String messageId = intent.getStringExtra("id");
            String agooType = intent.getStringExtra("agooType");
            String messageData = intent.getStringExtra("body");

            // Broadcasts whose component names another package are dropped; an empty package name
            // passes this check.
            String to = intent.getComponent().getPackageName();

            if (!TextUtils.isEmpty(to) && !to.equals(context.getPackageName())) {
                return;
            }

            // All three extras must be non-empty, otherwise nothing is forwarded.
            if (!TextUtils.isEmpty(agooType)
                    && !TextUtils.isEmpty(messageId)
                    && !TextUtils.isEmpty(messageData)) {

                Intent forwardIntent = new Intent();
                forwardIntent.setAction(intent.getAction());
                forwardIntent.putExtras(intent.getExtras());
                forwardIntent.setPackage(intent.getPackage());

                // getExtras returns a copy, so the added type only reaches the intent through the
                // putExtras call that follows.
                Bundle bundle = forwardIntent.getExtras();
                bundle.putString("type", agooType);
                forwardIntent.putExtras(bundle);

                IntentUtil.sendOtherMessage(context, forwardIntent, "cmns");
            }
        } catch (Throwable e) {
            Log.d("CmnsBroadcastReceiver", "cmns onReceive error=" + e);
        }
    }
}
