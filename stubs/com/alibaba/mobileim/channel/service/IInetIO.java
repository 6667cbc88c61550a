/*
 * Stand-in for the maker's IM SDK, written for this app: the channel service's binder interface.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

public interface IInetIO {
    void addWXSysListener(IWXSysListener listener, int appId) throws RemoteException;

    void asyncCall(IEgoAccount account, int cmdid, byte[] data, int timeout, int flag, int httpConnection, int proxy,
            IIChannelCallback callback) throws RemoteException;

    IEgoAccount getEgoAccount(String account) throws RemoteException;

    IEgoAccount getLoginEgoAccount() throws RemoteException;

    void login(IEgoAccount account, LoginParam param) throws RemoteException;

    void logout(IEgoAccount account, int appId) throws RemoteException;

    void logoutCurrentAccount(int appId) throws RemoteException;

    void quit(int appId) throws RemoteException;

    void setCurrentConversationId(String id) throws RemoteException;
}
