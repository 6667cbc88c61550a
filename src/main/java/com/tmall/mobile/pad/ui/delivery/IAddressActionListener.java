/*
 * Remote-call listener with an extra preRequest hook, which TMAddressBusiness calls just before it
 * starts each request.
 */
package com.tmall.mobile.pad.ui.delivery;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public interface IAddressActionListener extends IRemoteBaseListener {

    void preRequest();
}
