/*
 * Second stage of the contact fetch: receives the profile-enriched list from
 * LatestConversationsController and forwards success or failure to the GetFriendContactsCallback
 * held in the owning ContactListCallback. Each path reads and clears that shared pendingCallback
 * field, so only the first outcome reaches the caller; the nick argument is ignored.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.List;

class ContactListProfilesCallback
  implements LatestConversationsController.ILoadLatestConversationCallback
{

  final ContactListCallback contactCallback;

  ContactListProfilesCallback(ContactListCallback contactCallback)
  {
    this.contactCallback = contactCallback;
  }

  public final void onFailed(String reason, String nick)
  {
   if(contactCallback.pendingCallback != null) {
     contactCallback.pendingCallback.onFail(reason);
     contactCallback.pendingCallback = null;
   }
  }

  public final void onSuccess(List<WxContactData> list, String nick)
  {
    if(contactCallback.pendingCallback != null)
    {
       contactCallback.pendingCallback.onSuccess(list);

       contactCallback.pendingCallback = null;
     }

  }
}
