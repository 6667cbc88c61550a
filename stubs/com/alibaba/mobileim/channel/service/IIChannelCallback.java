/*
 * Stand-in for the maker's IM SDK, written for this app: the answer (binder interface) to one call
 * on the channel: the command id and the answer's bytes, or an error code.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

public interface IIChannelCallback {
    void ResponseSuccess(int cmdid, byte[] data) throws RemoteException;

    void ResponseFail(int cmdid, int errcode, byte[] data) throws RemoteException;
}
