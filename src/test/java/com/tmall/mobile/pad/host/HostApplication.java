package com.tmall.mobile.pad.host;

import com.tmall.mobile.pad.TMApplication;

import stubserver.LocalServer;

/**
 * The app as the host runs it: the local stand-in server is up before TMApplication reads its
 * address from the "tmall.server" setting.
 */
public class HostApplication extends TMApplication {

    @Override
    public void onCreate() {
        LocalServer.start();
        super.onCreate();
    }
}
