/*
 * Turns a socket contact-list response into WxContactData entries, enriches them through
 * LatestConversationsController.getContactProfileList, and reports the outcome to a
 * GetFriendContactsCallback. The IM layer calls onError or onSuccess. onSuccess converts each
 * ContactInfo and hands the list, the ego account and the login nick to the profile step. That
 * step's ContactListProfilesCallback reads and clears pendingCallback on this object.
 * pendingCallback starts equal to callback and is set to null once a result or failure has been
 * delivered, so later events from either stage are dropped.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.util.Log;

import com.alibaba.mobileim.channel.itf.mimsc.ContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetUnionContact;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.IMCallback;
import unnamed.ImAccount;

final class ContactListCallback
  implements IMCallback
{

  final WangxinAccountController.GetFriendContactsCallback callback;
  final ImAccount ego;
  /**
   * Package-visible and non-final so ContactListProfilesCallback can deliver the final result and
   * null it out.
   */
  WangxinAccountController.GetFriendContactsCallback pendingCallback;

  ContactListCallback(WangxinAccountController.GetFriendContactsCallback callback, ImAccount ego)
  {
    this.callback = callback;
    this.ego = ego;
    pendingCallback = this.callback;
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
    // A payload that is not exactly one element is ignored, leaving pendingCallback set and
    // nothing reported.
    if(result == null || result.length != 1)
      return;
    ImRspGetUnionContact rsp = (ImRspGetUnionContact)result[0];
    if(rsp == null || rsp.getRetcode() != 0)
    {
      String s = "get wwcontact err";
      if(rsp != null)
        s = (new StringBuilder("get wwcontact err =")).append(rsp.getRetcode()).toString();
      Log.w(WangxinAccountController.TAG, s);
      // A non-zero retcode settles the request and reports it through onFail.
      if(pendingCallback != null)
        pendingCallback.onFail(s);
      pendingCallback = null;
      return;
    }
    rsp.getTimestamp();

    if(pendingCallback != null)
    {
      List contactList = rsp.getContactList();
      LinkedList<WxContactData> contacts = new LinkedList<WxContactData>();
      if(contactList != null && !contactList.isEmpty())
      {
        ContactInfo info;
        WxContactData contactData;
        // The add in the loop's update step appends the entry built in the body on each pass.
        for(Iterator iterator = contactList.iterator(); iterator.hasNext(); contacts.add(contactData))
        {
          info = (ContactInfo)iterator.next();
          contactData = new WxContactData();
          contactData.setId(info.getContactId());
          contactData.setNickName(info.getNickName());
          // The contact's group id is kept in sortKey; GroupContactsLoginCallback later buckets
          // contacts by this value to match them with WxGroup.groupId.
          contactData.sortKey = info.getGroupId();
        }

      }
      // Called even when the list is empty, so the profile step decides the final outcome;
      // pendingCallback stays set until that step reports back.
      LatestConversationsController.getContactProfileList(ego, contacts, TMLoginProxy.getNick(), new ContactListProfilesCallback(this));
    }
  }
}
