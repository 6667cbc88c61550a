/*
 * Stand-in for the maker's pay app's service (the msp service), written for this app: its binder
 * (IAlixPay) opens the SDK's own mini pay window for an order's info (BizSessionManager.start) and
 * returns the window's result when it closes. While it runs, the SDK's crash handler
 * (ServiceCrashHandler) takes the uncaught errors and hands them to the handler it replaced.
 */
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizSessionManager;
import unnamed.ServiceCrashHandler;

public class MspService extends Service {

    private Thread.UncaughtExceptionHandler previousHandler;
    final List<IRemoteServiceCallback> callbacks = new ArrayList<IRemoteServiceCallback>();

    private final IAlixPay.Stub binder = new IAlixPay.Stub() {
        @Override
        public String Pay(String orderInfo) throws RemoteException {
            try {
                return BizSessionManager.getInstance().start(orderInfo).waitForResult();
            } catch (InterruptedException e) {
                throw new RemoteException("pay interrupted");
            }
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
            callbacks.remove(callback);
        }
    };

    public static Thread.UncaughtExceptionHandler getCrashHandler(MspService service) {
        return service.previousHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ServiceCrashHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        super.onDestroy();
    }
}
