/*
 * Receives the friend contact list for GroupContactsLoginCallback.onLoginSuccess, which waits on
 * the shared two-count latch. Success stores the list in slot 0 of the shared results array and
 * logs the time elapsed since curTimeStamp; failure writes the reason to err[0]. Either path
 * counts the latch down once.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.util.Log;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class GroupContactsFriendsCallback
  implements WangxinAccountController.GetFriendContactsCallback
{

  final CountDownLatch latch;
  final String err[];
  final Object results[];
  final GroupContactsLoginCallback loginCallback;

  GroupContactsFriendsCallback(GroupContactsLoginCallback loginCallback, Object results[], CountDownLatch latch, String err[])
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

  public final void onSuccess(List<WxContactData> list)
  {
    // Slot 0 is where the waiting login callback and GroupContactsGroupsCallback look for
    // contacts.
    results[0] = list;
    Log.d(WangxinAccountController.TAG, "getFriendList cost: " + (System.currentTimeMillis() - loginCallback.curTimeStamp));
    latch.countDown();
  }
}
