package com.tmall.mobile.pad.host;

import android.support.v4.content.LocalBroadcastManager;

import com.tmall.mobile.pad.TMApplication;

import java.lang.reflect.Field;

import stubserver.LocalServer;

/**
 * The app as the host runs it: the local stand-in server is up before TMApplication reads its
 * address from the "tmall.server" setting, and each start gets a fresh process-wide local
 * broadcast manager, as a new process would (Robolectric keeps statics between tests, and the
 * receivers an earlier start registered would hear this one's broadcasts).
 */
public class HostApplication extends TMApplication {

    @Override
    public void onCreate() {
        LocalServer.start();
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
