/*
 * Stand-in for the security-guard SDK's manager (login part): its data collection component
 * remembers the signed-in nick and starts the anti-trojan guard (TrojanGuard) for it, with the
 * app's key as the app id.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.datacollection.IDataCollectionComponent;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import unnamed.TrojanGuard;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    private Context context;

    private final IDataCollectionComponent dataCollection = new IDataCollectionComponent() {
        private String nick;

        @Override
        public boolean setNick(String nick) {
            this.nick = nick;
            if (context != null && nick != null) {
                TrojanGuard.Factory.createInstance().init(context, nick, ConfigCenter.envConfigs.appKey);
            }
            return true;
        }
    };

    public static SecurityGuardManager getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public IDataCollectionComponent getDataCollectionComp() {
        return dataCollection;
    }
}
