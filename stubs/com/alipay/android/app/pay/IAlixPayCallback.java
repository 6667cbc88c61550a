/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the callback a pay service's client
 * registers for the end of a pay (MspRemoteService); no member of it is used.
 */
package com.alipay.android.app.pay;

import android.os.IInterface;

public interface IAlixPayCallback extends IInterface {
}
