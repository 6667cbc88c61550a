/*
 * Deferred task that saves a contact map through the WxDataManager singleton, tagged with the key
 * taken from the callback it holds.
 */
package com.tmall.mobile.pad.ui.wangxin;

import java.util.Map;

class SaveContactsRunnable
  implements Runnable
{
  final LatestContactsManager.GetContactProfileCallback callback;
  final Map contactMap;

  SaveContactsRunnable(LatestContactsManager.GetContactProfileCallback callback, Map contactMap)
  {
    this.callback = callback;
    this.contactMap = contactMap;
  }

  @Override
  public void run()
  {
    WxDataManager.getInstance().saveContacts(this.contactMap, this.callback.key);
  }
}
