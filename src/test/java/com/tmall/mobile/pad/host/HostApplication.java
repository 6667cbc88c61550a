package com.tmall.mobile.pad.host;

import android.support.v4.content.LocalBroadcastManager;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import java.lang.reflect.Field;

import stubserver.LocalServer;
import unnamed.TrojanGuard;

/**
 * The app as the host runs it: the local stand-in server is up before TMApplication reads its
 * address from the "tmall.server" setting. Each start also begins as a new process would:
 * Robolectric keeps statics between tests, so the local broadcast manager (whose receivers an
 * earlier start registered would hear this one's broadcasts) is made anew, and the login gates
 * an earlier start's pages left open (which would run their actions on destroyed activities at
 * the next sign-in) are dropped, and so is the anti-trojan guard (which registered its receiver
 * with an earlier start's application).
 */
public class HostApplication extends TMApplication {

    @Override
    public void onCreate() {
        LocalServer.start();
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field guard = TrojanGuard.Factory.class.getDeclaredField("instance");
            guard.setAccessible(true);
            guard.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TMLoginProxy.listeners.removeIf(l -> l instanceof TMLoginProxy.TMLoginListenerOnce);
        super.onCreate();
    }
}
