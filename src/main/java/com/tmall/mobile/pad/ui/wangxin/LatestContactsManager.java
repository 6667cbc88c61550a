package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxMsgData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountHolder;
import unnamed.ChatLogMessage;
import unnamed.ContactProfile;
import unnamed.ContactStatus;
import unnamed.LatestContactInfo;
import unnamed.RequestCallback;
import unnamed.UnreadScope;

/**
 * Loads a user's recent Wangxin contacts, then their profiles, unread counts, latest messages and
 * online status. Results go to the two listener fields, each tagged with the caller's key string
 * so replies can be matched to requests.
 */
public class LatestContactsManager
{
  private Context appContext;
  private IGetLatestContactsCallback latestContactsCallback;
  private ILatestMsgCallback latestMsgCallback;
  // sorts contacts with the most recent time first
  Comparator<WxContactData> timeComparator = new NewestFirstComparator(this);

  public LatestContactsManager(Context context)
  {
    // Keeps only the application context, so a request still in flight does not hold an Activity.
    this.appContext = context.getApplicationContext();
  }

  public ILatestMsgCallback getGetLatestMsgCallback()
  {
    return this.latestMsgCallback;
  }

  public void setGetLatestMsgCallback(ILatestMsgCallback callback)
  {
    this.latestMsgCallback = callback;
  }

  public IGetLatestContactsCallback getGetLatestContactsCallback()
  {
    return this.latestContactsCallback;
  }

  public void setGetLatestContactsCallback(IGetLatestContactsCallback callback)
  {
    this.latestContactsCallback = callback;
  }

  /**
   * With fromServer true it asks the server for 20 contacts and reports later through
   * onGetLatestContactsSuccess or onGetLatestContactsFailed. Otherwise it reports at once via
   * onInitFinished, reading cached contacts only when contacts is null.
   */
  public void loadLatestContacts(AccountHolder account, boolean fromServer, List<WxContactData> contacts, String key)
  {
    if (fromServer)
    {
      IMChannel.getHttpApi().getLatestContacts(account, 20, true, 0L, new GetLatestContactsCallback(account, contacts, key));
      return;
    }
    if (contacts == null)
      contacts = WxDataManager.getInstance().getLatestContacts(key);
    if (this.latestContactsCallback != null)
      this.latestContactsCallback.onInitFinished(contacts, key);
  }

  /**
   * Merges by id and returns the contacts newest first. A null or empty existing returns
   * fetched as is and unsorted. A null fetched returns existing, sorted in place. In every
   * other case fetched itself is refilled, so the caller's list changes.
   */
  public List<WxContactData> mergeContacts(List<WxContactData> existing, List<WxContactData> fetched)
  {
    List<WxContactData> merged = fetched;
    if ((existing != null) && (existing.size() != 0))
    {
      if (merged == null)
      {
        merged = existing;
      }
      else
      {
        merged.addAll(existing);
        // Entries from existing are put after fetched's, so on a shared id the existing
        // object is the one kept.
        HashMap byId = new HashMap();
        Iterator mergedIterator = merged.iterator();
        while (mergedIterator.hasNext())
        {
          WxContactData contact = (WxContactData)mergedIterator.next();
          byId.put(contact.getId(), contact);
        }
        Iterator existingIterator = existing.iterator();
        while (existingIterator.hasNext())
        {
          WxContactData contact = (WxContactData)existingIterator.next();
          WxContactData replaced = (WxContactData)byId.put(contact.getId(), contact);
          if (replaced != null)
            contact.setTime(replaced.getTime());
        }
        merged.clear();
        merged.addAll(byId.values());
      }
      if (merged != null)
        Collections.sort(merged, this.timeComparator);
    }
    return merged;
  }

  /**
   * Sets each contact's unread count from the local store, looked up by the Taobao nick of its id
   * within the given scope. A null or empty list does nothing.
   */
  private void updateUnreadCounts(String key, List<WxContactData> contacts, UnreadScope.Scope scope)
  {
    WxDataManager dataManager = WxDataManager.getInstance();
    if ((contacts != null) && (contacts.size() > 0))
    {
      WxContactData contact;
      for (Iterator iterator = contacts.iterator(); iterator.hasNext(); contact.setUnreadMsgCounts(dataManager.getNewMsgCount(key, WangxinUtils.getTaobaoNick(contact.getId()), scope.getValue())))
        contact = (WxContactData)iterator.next();
    }
  }

  /**
   * Profiles arrive in GetContactProfileCallback, which then reports the list to the listener.
   */
  private void loadContactProfiles(AccountHolder account, List<WxContactData> contacts, String key)
  {
    List ids = getContactIds(contacts);
    IMChannel.getHttpApi().asyncGetContactProfileList(account, ids, new GetContactProfileCallback(contacts, key));
  }

  /**
   * Never returns null. A null or empty list gives an empty id list; otherwise ids keep the list's
   * order.
   */
  private List<String> getContactIds(List<WxContactData> contacts)
  {
    ArrayList ids = new ArrayList();
    if ((contacts != null) && (!contacts.isEmpty()))
    {
      Iterator iterator = contacts.iterator();
      while (iterator.hasNext())
      {
        WxContactData contact = (WxContactData)iterator.next();
        ids.add(contact.getId());
      }
    }
    return ids;
  }

  /**
   * Updates the contacts in place and returns them in a new list in the same order. Contacts
   * without a profile pass through unchanged. Returns null for null or empty input.
   */
  private List<WxContactData> fillContactProfiles(List<WxContactData> contacts, Map<String, ContactProfile> profiles)
  {
    List<WxContactData> filled = null;
    if ((contacts != null) && (!contacts.isEmpty()))
    {
      filled = new ArrayList();
      Iterator iterator = contacts.iterator();
      while (iterator.hasNext())
      {
        WxContactData contact = (WxContactData)iterator.next();
        if ((profiles != null) && (profiles.containsKey(contact.getId())))
        {
          ContactProfile profile = profiles.get(contact.getId());
          contact.setNickName(WangxinUtils.getTaobaoNick(profile.getLid()));
          contact.setRemark(profile.getProfileName());
          contact.setHeadImgUrl(profile.getAvatarUrl());
        }
        filled.add(contact);
      }
    }
    return filled;
  }

  /**
   * Always uses the ego account from WangxinAccountManager rather than a passed-in account.
   * Replies go to latestMsgCallback.
   */
  public void getLatestMessage(List<WxContactData> contacts, String key)
  {
    List ids = getContactIds(contacts);
    IMChannel.getHttpApi().getLatestContactMsgs(WangxinAccountManager.getInstance().getEgoAccount(), ids, true, new GetLatestMessageCallback(key));
  }

  /**
   * ownNick is the own nick: a message written by it gets type 0, and any other author gets
   * type 1.
   */
  private WxMsgData buildMsgData(String contactId, ChatLogMessage message, String ownNick)
  {
    String content = message.getContent();
    WxMsgData msgData = new WxMsgData();
    msgData.setNick(contactId);
    msgData.setMessageItem((MessageItem)message);
    int subType = message.getSubType();
    // message types that cannot be shown get a placeholder text
    if ((subType != 6) && (WangxinUtils.isSupportShowType(subType)))
      msgData.setContent(WangxinUtils.getMsgContent(subType, content, this.appContext));
    else
      msgData.setContent(this.appContext.getString(R.string.wx_msg_notsupport));
    // Server times are in seconds and are multiplied by 1000 to get milliseconds, e.g. 1400000000
    // becomes 1400000000000.
    msgData.setTime(1000L * message.getTime());
    msgData.setMsgId(message.getMsgId());
    String authorNick = WangxinUtils.getTaobaoNick(message.getAuthorId());
    msgData.setType(authorNick.equals(ownNick) ? 0 : 1);
    msgData.getMessageItem().setAuthorName(authorNick);
    msgData.getMessageItem().setTime(1000L * message.getTime());
    return msgData;
  }

  /**
   * Only non-empty status maps reach onGetStatusSuccess; errors produce no report.
   */
  public void getContactStatus(List<WxContactData> contacts, String key)
  {
    List ids = getContactIds(contacts);
    IMChannel.getHttpApi().asyncContactOnlineInfo(WangxinAccountManager.getInstance().getEgoAccount(), ids, new ContactOnlineInfoCallback(key));
  }

  public static abstract interface IGetLatestContactsCallback
  {
    public abstract void onGetLatestContactsFailed(String message, String key);

    public abstract void onGetLatestContactsSuccess(List<WxContactData> contacts, String key);

    public abstract void onGetStatusSuccess(Map<String, ContactStatus> status, String key);

    public abstract void onInitFinished(List<WxContactData> contacts, String key);
  }

  public static abstract interface ILatestMsgCallback
  {
    public abstract void onGetMsgError(String key);

    public abstract void onGetMsgSucceed(Map<String, WxMsgData> messages, String key);
  }

  class ContactOnlineInfoCallback
    implements RequestCallback
  {
    private String key;

    public ContactOnlineInfoCallback(String key)
    {
      this.key = key;
    }

    @Override
    public void onError(int code, String info)
    {
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onSuccess(Object[] result)
    {
      if ((result != null) && (result.length >= 1))
      {
        Map statuses = (Map)result[0];
        if ((statuses != null) && (statuses.size() > 0) && (LatestContactsManager.this.latestContactsCallback != null))
          LatestContactsManager.this.latestContactsCallback.onGetStatusSuccess(statuses, this.key);
      }
    }
  }

  class GetContactProfileCallback
    implements RequestCallback
  {
    String key;
    private List<WxContactData> list;

    public GetContactProfileCallback(List<WxContactData> list, String key)
    {
      this.list = list;
      this.key = key;
    }

    @Override
    public void onError(int code, String info)
    {
      // On failure the list is still reported, without profile data, after its unread counts are
      // refreshed.
      LatestContactsManager.this.updateUnreadCounts(this.key, this.list, UnreadScope.Scope.Biz_WW_P2P);
      if (LatestContactsManager.this.latestContactsCallback != null)
        LatestContactsManager.this.latestContactsCallback.onGetLatestContactsSuccess(this.list, this.key);
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onSuccess(Object[] result)
    {
      // A missing result neither reports nor saves anything.
      if ((result == null) || (result.length < 1))
        return;
      Map profiles = (Map)result[0];
      List contacts;
      // An empty profile map sends no success report, but the save below still runs.
      if ((profiles != null) && (profiles.size() > 0))
      {
        contacts = LatestContactsManager.this.fillContactProfiles(this.list, profiles);
        LatestContactsManager.this.updateUnreadCounts(this.key, contacts, UnreadScope.Scope.Biz_WW_P2P);
        if (LatestContactsManager.this.latestContactsCallback != null)
          LatestContactsManager.this.latestContactsCallback.onGetLatestContactsSuccess(contacts, this.key);
      }
      // Saving runs on its own thread, so this callback returns without waiting on storage.
      new Thread(new SaveContactsRunnable(this, profiles)).start();
    }
  }

  class GetLatestContactsCallback
    implements RequestCallback
  {
    private AccountHolder account;
    private List<WxContactData> contacts;
    private String key;

    public GetLatestContactsCallback(AccountHolder account, List<WxContactData> contacts, String key)
    {
      this.account = account;
      this.key = key;
      this.contacts = contacts;
    }

    @Override
    public void onError(int code, String info)
    {
      // When the request fails, the contacts passed in are used instead. The failure is reported
      // only when there are none.
      if ((this.contacts != null) && (!this.contacts.isEmpty()))
        LatestContactsManager.this.loadContactProfiles(this.account, this.contacts, this.key);
      else if (LatestContactsManager.this.latestContactsCallback != null)
        LatestContactsManager.this.latestContactsCallback.onGetLatestContactsFailed(LatestContactsManager.this.appContext.getString(R.string.wx_get_latest_contacts_failed), this.key);
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onSuccess(Object[] result)
    {
      ArrayList fetched = null;
      if ((result != null) && (result.length >= 1))
      {
        List infos = (List)result[0];
        if ((infos != null) && (!infos.isEmpty()))
        {
          fetched = new ArrayList();
          Iterator iterator = infos.iterator();
          while (iterator.hasNext())
          {
            LatestContactInfo info = (LatestContactInfo)iterator.next();
            WxContactData contact = new WxContactData();
            contact.setId(info.getLid());
            // The latest time comes in seconds and is stored in milliseconds, like message times
            // in buildMsgData.
            contact.setTime(1000L * info.getLatestTime());
            fetched.add(contact);
          }
        }
      }
      // Server contacts are merged with the passed-in ones; a reply with no contacts leaves the
      // passed-in list as the result.
      List merged = LatestContactsManager.this.mergeContacts(this.contacts, fetched);
      // If the merge is empty, the listener hears nothing from this request.
      if ((merged != null) && (!merged.isEmpty()))
        LatestContactsManager.this.loadContactProfiles(this.account, merged, this.key);
    }
  }

  class GetLatestMessageCallback
    implements RequestCallback
  {
    private String key;

    public GetLatestMessageCallback(String key)
    {
      this.key = key;
    }

    @Override
    public void onError(int code, String info)
    {
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onSuccess(Object[] result)
    {
      if ((result == null) || (result.length < 1))
        return;
      Map messages = (Map)result[0];
      if ((messages == null) || (messages.size() <= 0))
        return;
      // Results are keyed by Taobao nick, not by the raw contact id the server uses as its key.
      Map byNick = new HashMap();
      Iterator iterator = messages.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        String contactId = (String)entry.getKey();
        ChatLogMessage message = (ChatLogMessage)entry.getValue();
        WxMsgData msgData = LatestContactsManager.this.buildMsgData(contactId, message, this.key);
        String nick = WangxinUtils.getTaobaoNick(contactId);
        // Each message is saved before the listener is told, so the store is updated even with no
        // listener set.
        WxDataManager.getInstance().saveLatestConversation(msgData, this.key);
        byNick.put(nick, msgData);
      }
      if (LatestContactsManager.this.latestMsgCallback != null)
        LatestContactsManager.this.latestMsgCallback.onGetMsgSucceed(byNick, this.key);
    }
  }
}
