/*
 * Receives the group list for GroupContactsLoginCallback.onLoginSuccess, sharing its results
 * array, error slot and two-count latch with GroupContactsFriendsCallback. Success stores the
 * groups in slot 1 and logs the time elapsed since the request start. Failure writes err[0], the
 * same slot the friends callback writes, so if both fail the later message is the one kept. Each
 * path counts the latch down once.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.util.Log;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class GroupContactsGroupsCallback
  implements WangxinAccountController.GetGroupInfoCallback
{

  final CountDownLatch latch;
  final String err[];
  final Object results[];
  final GroupContactsLoginCallback loginCallback;

  GroupContactsGroupsCallback(GroupContactsLoginCallback loginCallback, Object results[], CountDownLatch latch, String err[])
  {
    this.loginCallback = loginCallback;
    this.results = results;
    this.latch = latch;
    this.err = err;
  }

  public final void onFail(String s)
  {
    err[0] = s;
    latch.countDown();
  }

  public final void onSuccess(List<WxGroup> list)
  {
    results[1] = list;
    Log.d(WangxinAccountController.TAG, "getGroupList cost: " + (System.currentTimeMillis() - loginCallback.curTimeStamp));
    // hand out the bare group list right away while contacts are still loading
    if(results[0] == null)
      loginCallback.pendingCallback.onSuccess(list);
    latch.countDown();
  }
}
