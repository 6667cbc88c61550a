/*
 * Stand-in for the OS push service of the second push channel (action "com.yunos.CmnsService"),
 * written for this app: a bound service that answers CmnsClientSDK with a device token made from
 * the caller's package and the Android id. No push server is rebuilt; messages reach the app as
 * broadcasts to com.taobao.yunos.CmnsBroadcastReceiver (extras id, agooType, body).
 */
package com.yunos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK;

import java.util.UUID;

public class CmnsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new CmnsClientSDK.Stub() {
            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public String getDeviceToken() {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                return UUID.nameUUIDFromBytes(("cmns/" + getPackageName() + "/" + androidId).getBytes()).toString();
            }
        };
    }
}
