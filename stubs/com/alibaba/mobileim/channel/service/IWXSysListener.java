/*
 * Stand-in for the maker's IM SDK, written for this app: a listener (binder interface) the channel
 * service tells of account changes and system events.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

public interface IWXSysListener {
    void onWXInfoSysListener(int event, String info) throws RemoteException;

    void onWXAccountChangeListener(String account, String ssoParam) throws RemoteException;
}
