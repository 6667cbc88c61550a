/*
 * Converts a socket group-list response into WxGroup entries and delivers them once to a
 * GetGroupInfoCallback. pendingCallback starts as the supplied callback and is cleared after
 * onError, after a failed retcode or after a list is delivered, so later events are ignored. Only
 * groups whose parent id is zero or negative are kept.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.util.Log;

import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.UserGroup;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.IMCallback;

final class GroupListCallback
  implements IMCallback
{
  final WangxinAccountController.GetGroupInfoCallback callback;
  private WangxinAccountController.GetGroupInfoCallback pendingCallback;


  GroupListCallback(WangxinAccountController.GetGroupInfoCallback callback)
  {
    this.callback = callback;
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
        // A payload that is not exactly one element is ignored without clearing pendingCallback.
        if(result == null || result.length != 1)
          return;
        ImRspGetWwGroup rsp = (ImRspGetWwGroup)result[0];
        if(rsp == null || rsp.getRetcode() != 0)
        {
          String s = "get wwgroup err";
          if(rsp != null)
            s = (new StringBuilder("get wwgroup err =")).append(rsp.getRetcode()).toString();
          Log.w(WangxinAccountController.TAG, s);
          // A non-zero retcode reports the failure to the callback, then clears it.
          if(pendingCallback != null)
            pendingCallback.onFail(s);
          pendingCallback = null;
          return;
        }
        rsp.getTimestamp();
        if(pendingCallback != null)
        {
          List groupList = rsp.getGroupList();
          List<WxGroup> groups = new LinkedList<WxGroup>();
          // A null or empty group list still delivers an empty list to the callback.
          if(groupList != null && !groupList.isEmpty())
          {
            UserGroup userGroup;
            WxGroup wxGroup;
            for(Iterator iterator = groupList.iterator(); iterator.hasNext();)
            {
              userGroup = (UserGroup)iterator.next();
              wxGroup = new WxGroup();
              wxGroup.groupId = userGroup.getGroupId();
              // sortOrder takes the parent id. Since only groups with a parent id of at most zero
              // are kept, every delivered group has sortOrder at most zero.
              wxGroup.sortOrder = userGroup.getParentId();
              wxGroup.groupName = userGroup.getGroupName();
              // 取多级分组仅展示一级
              if(userGroup.getParentId() <= 0L)
                groups.add(wxGroup);
            }

          }
          // The delivered LinkedList keeps the response order, filtered to the kept groups.
          pendingCallback.onSuccess(groups);
          pendingCallback = null;
        }
  }

}
