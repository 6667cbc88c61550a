/*
 * Stand-in for the maker's IM SDK, written for this app: an account as the channel service holds
 * it (its binder interface): the account id it has for an app.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

public interface IEgoAccount {
    String getAccount(int appId) throws RemoteException;
}
