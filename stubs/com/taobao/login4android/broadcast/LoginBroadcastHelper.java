/*
 * Stand-in for the login SDK's broadcast helper: login events travel as app broadcasts whose
 * action is a LoginAction name (LoginController.sendBroadcast sends them).
 */
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LoginBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered with this context
            }
        }
    }

    public static void sendLoginBroadcast(Context context, LoginAction action) {
        Intent intent = new Intent(action.name());
        intent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }
}
