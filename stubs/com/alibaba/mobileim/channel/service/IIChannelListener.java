/*
 * Stand-in for the maker's IM SDK, written for this app: a client's listener (binder interface)
 * for its account's login results on the channel service.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.RemoteException;

public interface IIChannelListener {
    IBinder asBinder();

    void doLogining() throws RemoteException;

    void loginSuccess(String account, String userId, String[] servers, String p3, String p4, String p5, String p6, String p7,
            long successTime) throws RemoteException;

    void loginFail(String account, int code, String info, String newestVersion, String newVersionUrl) throws RemoteException;

    void logout() throws RemoteException;
}
