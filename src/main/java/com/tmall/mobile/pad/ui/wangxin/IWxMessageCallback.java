/*
 * Callback interface taking one WXMessage and a boolean flag per call.
 */
package com.tmall.mobile.pad.ui.wangxin;

import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;

public abstract interface IWxMessageCallback
{
  public abstract void onMessageCallback(WXMessage paramWXMessage, boolean paramBoolean);
}
