/*
 * Runs once Wangxin login is confirmed. It fetches the friend contacts and the group list in
 * parallel and blocks until both report or ten seconds pass. It then attaches each contact to its
 * group and delivers the groups to the GetGroupInfoCallback. The two request callbacks share its
 * arrays (slot 0 for contacts, slot 1 for groups, one error slot) and each counts down a latch of
 * two. onLoginSuccess therefore holds the calling thread for up to ten seconds.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.util.Log;

import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ImAccount;

final class GroupContactsLoginCallback
  implements WangxinAccountManager.IWxLoginCallback
{

  final ImAccount account;
  /**
   * Request start time set by WangxinAccountController.getGroupContacts; both request callbacks
   * log their cost relative to it.
   */
  final long curTimeStamp;
  final WangxinAccountController.GetGroupInfoCallback pendingCallback;

  GroupContactsLoginCallback(WangxinAccountController.GetGroupInfoCallback callback, ImAccount account, long curTimeStamp)
  {
    this.pendingCallback = callback;
    this.account = account;
    this.curTimeStamp = curTimeStamp;
  }

  public final boolean onFail(int i) {
    pendingCallback.onFail("\u65FA\u4FE1\u767B\u5F55\u5931\u8D25");
    return true;
  }

  public final boolean onLoginSuccess(String student, String token) {
    // Count of two: one countdown comes from the friends callback and one from the groups
    // callback.
    CountDownLatch latch = new CountDownLatch(2);
    Object obj[] = new Object[2] ;
    String err[] = new String[1];
    WangxinAccountController.fetchContactList(account, new GroupContactsFriendsCallback(this, obj, latch, err));
    WangxinAccountController.fetchGroupList(account, new GroupContactsGroupsCallback(this, obj, latch, err));

    try {
      // await returns false only when the ten-second timeout expires before both callbacks have
      // counted down.
      if(!latch.await(10L, TimeUnit.SECONDS)) {
        Log.i(WangxinAccountController.TAG, "query group info timeout");
        pendingCallback.onFail("\u83B7\u53D6\u8054\u7CFB\u4EBA\u5206\u7EC4\u8D85\u65F6");
      } else if(obj[0] != null && obj[1] != null) {
        List<WxContactData> contacts = (List<WxContactData>)obj[0];
        List<WxGroup> groups = (List<WxGroup>)obj[1];
        // Buckets contacts by sortKey, which ContactListCallback filled from each contact's group
        // id. Example: contacts a, b, c with sortKey 5, 5 and 9 give {5: [a, b], 9: [c]}.
        Map<Long, List<WxContactData>> group2Contacts = new HashMap();

        for(Iterator iterator = contacts.iterator(); iterator.hasNext();) {
          WxContactData c;
          long gid;
          c = (WxContactData)iterator.next();
          gid = c.sortKey;
          if(!group2Contacts.containsKey(gid))
            group2Contacts.put(gid, new LinkedList());
          ((List)group2Contacts.get(gid)).add(c);
        }

        // A group with no matching bucket keeps its existing contacts value; contacts whose group
        // id matches no group are not delivered.
        for(Iterator iterator1 = groups.iterator(); iterator1.hasNext();) {
          WxGroup group;
          long gid;
          group = (WxGroup)iterator1.next();
          gid = group.groupId;
          if(group2Contacts.containsKey(gid))
            group.contacts = (List)group2Contacts.get(gid);
        }

        pendingCallback.onSuccess(groups);
      } else if(err[0] != null) {
        pendingCallback.onFail(err[0]);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    return true;
  }

}
