/*
 * Login step for a profile lookup. A login failure reports a fixed message to the
 * GetProfileCallback. A successful login sends an HTTP contact-profile request for the nick, with
 * the UserIdUtils prefix added, on behalf of the ego account from WangxinAccountManager.
 * ProfileRequestCallback reads the callback from this object to deliver the result.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;

import unnamed.UserIdUtils;

final class ProfileLoginCallback
  implements WangxinAccountManager.IWxLoginCallback
{

  final WangxinAccountController.GetProfileCallback callback;
  final String nick;

  ProfileLoginCallback(WangxinAccountController.GetProfileCallback callback, String nick)
  {
    this.callback = callback;
    this.nick = nick;
  }

  public final boolean onFail(int i) {
    callback.onFail("\u65FA\u4FE1\u767B\u5F55\u5931\u8D25");
    return true;
  }

  public final boolean onLoginSuccess(String s, String s1) {
    String prefixedNick = UserIdUtils.addCnhHupanPrefix(nick);
    IMChannel.getHttpApi().asyncContactProfile(WangxinAccountManager.getInstance().getEgoAccount(), prefixedNick, new ProfileRequestCallback(this));
    return true;
  }


}
