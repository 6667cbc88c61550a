/*
 * Login step for an online-status lookup. On login failure it reports a fixed message to the
 * GetOnlineStatusCallback. On success it sends an HTTP online-info request for the user id with
 * the UserIdUtils prefix added, on behalf of the ego account. OnlineStatusRequestCallback receives
 * the response, taking the callback from this object and looking the status up by the same
 * prefixed id.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;

import java.util.ArrayList;

import unnamed.UserIdUtils;

final class OnlineStatusLoginCallback
  implements WangxinAccountManager.IWxLoginCallback
{

  final String userId;
  final WangxinAccountController.GetOnlineStatusCallback callback;

  OnlineStatusLoginCallback(String userId, WangxinAccountController.GetOnlineStatusCallback callback)
  {
    this.userId = userId;
    this.callback = callback;
  }

  public final boolean onFail(int i) {
    callback.onFail("\u65FA\u4FE1\u767B\u5F55\u5931\u8D25");
    return true;

  }

  public final boolean onLoginSuccess(String s, String s1) {
    String prefixedUserId = UserIdUtils.addCnhHupanPrefix(userId);
    ArrayList<String> ids = new ArrayList<String>();
    ids.add(prefixedUserId);
    ids.add(prefixedUserId);
    IMChannel.getHttpApi().asyncContactOnlineInfo(WangxinAccountManager.getInstance().getEgoAccount(), ids, new OnlineStatusRequestCallback(this, prefixedUserId));
    return true;
  }


}
