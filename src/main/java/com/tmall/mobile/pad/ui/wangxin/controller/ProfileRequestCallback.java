/*
 * Delivers the HTTP contact-profile response to the GetProfileCallback held by
 * ProfileLoginCallback at most once, since pendingCallback is cleared after a success or an error.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import unnamed.IMCallback;
import unnamed.UserProfile;

class ProfileRequestCallback
  implements IMCallback
{

  final ProfileLoginCallback loginCallback;
  private WangxinAccountController.GetProfileCallback pendingCallback;

  ProfileRequestCallback(ProfileLoginCallback loginCallback)
  {
    this.loginCallback = loginCallback;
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
    // A wrong-length payload or a null profile delivers nothing and leaves pendingCallback set, so
    // a later onError can still report.
    if(pendingCallback != null && result != null && result.length == 1)
    {
      UserProfile userProfile = (UserProfile)result[0];
      if(userProfile != null)
      {
        pendingCallback.onSuccess(userProfile);
        pendingCallback = null;
      }
    }
  }
}
