/*
 * Stand-in for the security-guard SDK's manager (login part): its data collection component
 * remembers the signed-in nick.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.datacollection.IDataCollectionComponent;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    private final IDataCollectionComponent dataCollection = new IDataCollectionComponent() {
        private String nick;

        @Override
        public boolean setNick(String nick) {
            this.nick = nick;
            return true;
        }
    };

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IDataCollectionComponent getDataCollectionComp() {
        return dataCollection;
    }
}
