/*
 * Stand-in for the maker's IM SDK, written for this app: the channel service, which hosts the
 * SDK's native IM engine (InetIO) for the apps that bind it. The engine is not rebuilt: this app's
 * IM stand-in (IMChannel) talks to the chat server over HTTP itself, so the service offers no
 * binder, and it is never the separate Wangxin app's service.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InetIOService extends Service {

    public static boolean isWxService() {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
