/*
 * Stand-in for the maker's push (agoo) SDK, written for this app: registration with the push
 * channel. There is no push server here; registering gives the device a token made from the app
 * key and the Android id and tells the app's push service (the one that takes
 * TaobaoBaseIntentService.ACTION_REGISTERED) about it. On a device with the OS push service of
 * the second channel (CmnsRegistrar.checkDevice), it also registers with that channel.
 */
package com.taobao.agoo;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import org.android.agoo.client.Mode;

import java.util.UUID;

import unnamed.CmnsRegistrar;

public final class TaobaoRegister {

    private static Mode mode = Mode.TAOBAO;
    private static boolean debug;

    private TaobaoRegister() {
    }

    public static void setAgooMode(Application application, Mode agooMode) {
        mode = agooMode;
    }

    public static void setDebug(Application application, boolean debugOn, boolean logToFile) {
        debug = debugOn;
    }

    public static void register(Application application, String appKey, String ttid) {
        register(application, appKey, null, ttid);
    }

    public static void register(Application application, String appKey, String appSecret, String ttid) {
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes((mode + "/" + appKey + "/" + androidId).getBytes()).toString();
        if (debug) {
            Log.d("TaobaoRegister", "register " + appKey + " " + ttid + " -> " + token);
        }
        Intent registered = new Intent(TaobaoBaseIntentService.ACTION_REGISTERED)
                .setPackage(application.getPackageName())
                .putExtra(TaobaoBaseIntentService.EXTRA_VALUE, token);
        application.startService(registered);
        if (CmnsRegistrar.checkDevice(application)) {
            CmnsRegistrar.register(application);
        }
    }
}
