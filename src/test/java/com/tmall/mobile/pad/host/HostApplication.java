package com.tmall.mobile.pad.host;

import android.support.v4.content.LocalBroadcastManager;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import java.lang.reflect.Field;

import stubserver.LocalServer;
import unnamed.AppContext;

/**
 * The app as the host runs it: the local stand-in server is up before TMApplication reads its
 * address from the "tmall.server" setting. Each start also begins as a new process would:
 * Robolectric keeps statics between tests, so the local broadcast manager (whose receivers an
 * earlier start registered would hear this one's broadcasts) is made anew, and the login gates
 * an earlier start's pages left open (which would run their actions on destroyed activities at
 * the next sign-in) are dropped, the MTOP and network SDKs start again with this start's
 * context (their one-time start and the network state they watched belong to the earlier one),
 * the pay SDK (which keeps the context it was given) is given this start's, and the anti-trojan
 * guard (which registered its receiver with an earlier start's application) is dropped. A bind to
 * one of the app's declared services creates that service and hands its binder to the connection,
 * as Android does (Robolectric's real bound services).
 */
public class HostApplication extends TMApplication {

    @Override
    public void onCreate() {
        LocalServer.start();
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            setStatic(LocalBroadcastManager.class, "mInstance", null);
            setStatic(mtopsdk.mtop.intf.Mtop.class, "instance", null);
            setStatic(unnamed.NetworkSdkSetting.class, "initialized", false);
            setStatic(unnamed.NetworkStatusMonitor.class, "registered", false);
            setStatic(unnamed.NetworkStatusMonitor.class, "status", unnamed.NetworkStatusMonitor.NetworkStatus.NONE);
            setStatic(unnamed.TrojanGuard.Factory.class, "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TMLoginProxy.listeners.removeIf(l -> l instanceof TMLoginProxy.TMLoginListenerOnce);
        super.onCreate();
        AppContext.init(this);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
