/*
 * Handles the HTTP online-info response started by OnlineStatusLoginCallback and delivers one
 * OnlineStatus to the caller's GetOnlineStatusCallback. onSuccess expects a one-element payload
 * holding a map keyed by prefixed user id, while onError forwards the message. pendingCallback is
 * cleared after the first delivery.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import java.util.Map;

import unnamed.IMCallback;
import unnamed.OnlineStatus;

class OnlineStatusRequestCallback
  implements IMCallback
{

  final OnlineStatusLoginCallback loginCallback;
  final String id;
  private WangxinAccountController.GetOnlineStatusCallback pendingCallback;

  OnlineStatusRequestCallback(OnlineStatusLoginCallback loginCallback, String id)
  {
    this.loginCallback = loginCallback;
    this.id = id;
    pendingCallback = this.loginCallback.callback;
  }

  public final void onError(int i, String s) {
    if(pendingCallback != null)
    {
      pendingCallback.onFail(s);
      pendingCallback = null;
    }
  }

  public final void onProgress(int i) {
  }

  public final void onSuccess(Object result[]) {
    if(result == null || result.length != 1)
      return;
    Map map = (Map)result[0];
    // A null or empty map, or a payload of the wrong length, reports nothing and leaves
    // pendingCallback set.
    if(map != null && map.size() > 0)
    {
      OnlineStatus onlineStatus = (OnlineStatus)map.get(id);
      if(pendingCallback != null)
      {
        pendingCallback.onSuccess(onlineStatus);
        pendingCallback = null;
      }
    }
  }
}
