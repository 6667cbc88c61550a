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

  public LatestContactsManager(Context paramContext)
  {
    // Keeps only the application context, so a request still in flight does not hold an Activity.
    this.appContext = paramContext.getApplicationContext();
  }

  public ILatestMsgCallback getGetLatestMsgCallback()
  {
    return this.latestMsgCallback;
  }

  public void setGetLatestMsgCallback(ILatestMsgCallback paramILatestMsgCallback)
  {
    this.latestMsgCallback = paramILatestMsgCallback;
  }

  public IGetLatestContactsCallback getGetLatestContactsCallback()
  {
    return this.latestContactsCallback;
  }

  public void setGetLatestContactsCallback(IGetLatestContactsCallback paramIGetLatestContactsCallback)
  {
    this.latestContactsCallback = paramIGetLatestContactsCallback;
  }

  /**
   * With paramBoolean true it asks the server for 20 contacts and reports later through
   * onGetLatestContactsSuccess or onGetLatestContactsFailed. Otherwise it reports at once via
   * onInitFinished, reading cached contacts only when paramList is null.
   */
  public void loadLatestContacts(AccountHolder paramAccountHolder, boolean paramBoolean, List<WxContactData> paramList, String paramString)
  {
    if (paramBoolean)
    {
      IMChannel.getHttpApi().getLatestContacts(paramAccountHolder, 20, true, 0L, new GetLatestContactsCallback(paramAccountHolder, paramList, paramString));
      return;
    }
    if (paramList == null)
      paramList = WxDataManager.getInstance().getLatestContacts(paramString);
    if (this.latestContactsCallback != null)
      this.latestContactsCallback.onInitFinished(paramList, paramString);
  }

  /**
   * Merges by id and returns the contacts newest first. A null or empty paramList1 returns
   * paramList2 as is and unsorted. A null paramList2 returns paramList1, sorted in place. In every
   * other case paramList2 itself is refilled, so the caller's list changes.
   */
  public List<WxContactData> mergeContacts(List<WxContactData> paramList1, List<WxContactData> paramList2)
  {
    Object localObject = paramList2;
    if ((paramList1 != null) && (paramList1.size() != 0))
    {
      if (localObject == null)
      {
        localObject = paramList1;
      }
      else
      {
        ((List)localObject).addAll(paramList1);
        // Entries from paramList1 are put after paramList2's, so on a shared id the paramList1
        // object is the one kept.
        HashMap localHashMap = new HashMap();
        Iterator localIterator2 = ((List)localObject).iterator();
        while (localIterator2.hasNext())
        {
          WxContactData localWxContactData3 = (WxContactData)localIterator2.next();
          localHashMap.put(localWxContactData3.getId(), localWxContactData3);
        }
        Iterator localIterator1 = paramList1.iterator();
        while (localIterator1.hasNext())
        {
          WxContactData localWxContactData1 = (WxContactData)localIterator1.next();
          WxContactData localWxContactData2 = (WxContactData)localHashMap.put(localWxContactData1.getId(), localWxContactData1);
          if (localWxContactData2 != null)
            localWxContactData1.setTime(localWxContactData2.getTime());
        }
        ((List)localObject).clear();
        ((List)localObject).addAll(localHashMap.values());
      }
      if (localObject != null)
        Collections.sort((List)localObject, this.timeComparator);
    }
    return (List<WxContactData>)(List<WxContactData>)localObject;
  }

  /**
   * Sets each contact's unread count from the local store, looked up by the Taobao nick of its id
   * within the given scope. A null or empty list does nothing.
   */
  private void updateUnreadCounts(String paramString, List<WxContactData> paramList, UnreadScope.Scope paramScope)
  {
    WxDataManager localWxDataManager = WxDataManager.getInstance();
    if ((paramList != null) && (paramList.size() > 0))
    {
      WxContactData localWxContactData;
      for (Iterator localIterator = paramList.iterator(); localIterator.hasNext(); localWxContactData.setUnreadMsgCounts(localWxDataManager.getNewMsgCount(paramString, WangxinUtils.getTaobaoNick(localWxContactData.getId()), paramScope.getValue())))
        localWxContactData = (WxContactData)localIterator.next();
    }
  }

  /**
   * Profiles arrive in GetContactProfileCallback, which then reports the list to the listener.
   */
  private void loadContactProfiles(AccountHolder paramAccountHolder, List<WxContactData> paramList, String paramString)
  {
    List localList = getContactIds(paramList);
    IMChannel.getHttpApi().asyncGetContactProfileList(paramAccountHolder, localList, new GetContactProfileCallback(paramList, paramString));
  }

  /**
   * Never returns null. A null or empty list gives an empty id list; otherwise ids keep the list's
   * order.
   */
  private List<String> getContactIds(List<WxContactData> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        WxContactData localWxContactData = (WxContactData)localIterator.next();
        localArrayList.add(localWxContactData.getId());
      }
    }
    return localArrayList;
  }

  /**
   * Updates the contacts in place and returns them in a new list in the same order. Contacts
   * without a profile pass through unchanged. Returns null for null or empty input.
   */
  private List<WxContactData> fillContactProfiles(List<WxContactData> paramList, Map<String, ContactProfile> paramMap)
  {
    Object localObject = null;
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      localObject = new ArrayList();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        WxContactData localWxContactData = (WxContactData)localIterator.next();
        if ((paramMap != null) && (paramMap.containsKey(localWxContactData.getId())))
        {
          ContactProfile localContactProfile = (ContactProfile)paramMap.get(localWxContactData.getId());
          localWxContactData.setNickName(WangxinUtils.getTaobaoNick(localContactProfile.getLid()));
          localWxContactData.setRemark(localContactProfile.getProfileName());
          localWxContactData.setHeadImgUrl(localContactProfile.getAvatarUrl());
        }
        ((List)localObject).add(localWxContactData);
      }
    }
    return (List<WxContactData>)(List<WxContactData>)localObject;
  }

  /**
   * Always uses the ego account from WangxinAccountManager rather than a passed-in account.
   * Replies go to latestMsgCallback.
   */
  public void getLatestMessage(List<WxContactData> paramList, String paramString)
  {
    List localList = getContactIds(paramList);
    IMChannel.getHttpApi().getLatestContactMsgs(WangxinAccountManager.getInstance().getEgoAccount(), localList, true, new GetLatestMessageCallback(paramString));
  }

  /**
   * paramString2 is the own nick: a message written by it gets type 0, and any other author gets
   * type 1.
   */
  private WxMsgData buildMsgData(String paramString1, ChatLogMessage paramChatLogMessage, String paramString2)
  {
    String str1 = paramChatLogMessage.getContent();
    WxMsgData localWxMsgData = new WxMsgData();
    localWxMsgData.setNick(paramString1);
    localWxMsgData.setMessageItem((MessageItem)paramChatLogMessage);
    int i = paramChatLogMessage.getSubType();
    // message types that cannot be shown get a placeholder text
    if ((i != 6) && (WangxinUtils.isSupportShowType(i)))
      localWxMsgData.setContent(WangxinUtils.getMsgContent(i, str1, this.appContext));
    else
      localWxMsgData.setContent(this.appContext.getString(R.string.wx_msg_notsupport));
    // Server times are in seconds and are multiplied by 1000 to get milliseconds, e.g. 1400000000
    // becomes 1400000000000.
    localWxMsgData.setTime(1000L * paramChatLogMessage.getTime());
    localWxMsgData.setMsgId(paramChatLogMessage.getMsgId());
    String str3 = WangxinUtils.getTaobaoNick(paramChatLogMessage.getAuthorId());
    localWxMsgData.setType(str3.equals(paramString2) ? 0 : 1);
    localWxMsgData.getMessageItem().setAuthorName(str3);
    localWxMsgData.getMessageItem().setTime(1000L * paramChatLogMessage.getTime());
    return localWxMsgData;
  }

  /**
   * Only non-empty status maps reach onGetStatusSuccess; errors produce no report.
   */
  public void getContactStatus(List<WxContactData> paramList, String paramString)
  {
    List localList = getContactIds(paramList);
    IMChannel.getHttpApi().asyncContactOnlineInfo(WangxinAccountManager.getInstance().getEgoAccount(), localList, new ContactOnlineInfoCallback(paramString));
  }

  public static abstract interface IGetLatestContactsCallback
  {
    public abstract void onGetLatestContactsFailed(String paramString1, String paramString2);

    public abstract void onGetLatestContactsSuccess(List<WxContactData> paramList, String paramString);

    public abstract void onGetStatusSuccess(Map<String, ContactStatus> paramMap, String paramString);

    public abstract void onInitFinished(List<WxContactData> paramList, String paramString);
  }

  public static abstract interface ILatestMsgCallback
  {
    public abstract void onGetMsgError(String paramString);

    public abstract void onGetMsgSucceed(Map<String, WxMsgData> paramMap, String paramString);
  }

  class ContactOnlineInfoCallback
    implements RequestCallback
  {
    private String key;

    public ContactOnlineInfoCallback(String paramString)
    {
      this.key = paramString;
    }

    @Override
    public void onError(int paramInt, String paramString)
    {
    }

    @Override
    public void onProgress(int paramInt)
    {
    }

    @Override
    public void onSuccess(Object[] paramArrayOfObject)
    {
      if ((paramArrayOfObject != null) && (paramArrayOfObject.length >= 1))
      {
        Map localMap = (Map)paramArrayOfObject[0];
        if ((localMap != null) && (localMap.size() > 0) && (LatestContactsManager.this.latestContactsCallback != null))
          LatestContactsManager.this.latestContactsCallback.onGetStatusSuccess(localMap, this.key);
      }
    }
  }

  class GetContactProfileCallback
    implements RequestCallback
  {
    String key;
    private List<WxContactData> list;

    public GetContactProfileCallback(List<WxContactData> paramList, String paramString)
    {
      this.list = paramList;
      this.key = paramString;
    }

    @Override
    public void onError(int paramInt, String paramString)
    {
      // On failure the list is still reported, without profile data, after its unread counts are
      // refreshed.
      LatestContactsManager.this.updateUnreadCounts(this.key, this.list, UnreadScope.Scope.Biz_WW_P2P);
      if (LatestContactsManager.this.latestContactsCallback != null)
        LatestContactsManager.this.latestContactsCallback.onGetLatestContactsSuccess(this.list, this.key);
    }

    @Override
    public void onProgress(int paramInt)
    {
    }

    @Override
    public void onSuccess(Object[] paramArrayOfObject)
    {
      // A missing result neither reports nor saves anything.
      if ((paramArrayOfObject == null) || (paramArrayOfObject.length < 1))
        return;
      Map localMap = (Map)paramArrayOfObject[0];
      List localList;
      // An empty profile map sends no success report, but the save below still runs.
      if ((localMap != null) && (localMap.size() > 0))
      {
        localList = LatestContactsManager.this.fillContactProfiles(this.list, localMap);
        LatestContactsManager.this.updateUnreadCounts(this.key, localList, UnreadScope.Scope.Biz_WW_P2P);
        if (LatestContactsManager.this.latestContactsCallback != null)
          LatestContactsManager.this.latestContactsCallback.onGetLatestContactsSuccess(localList, this.key);
      }
      // Saving runs on its own thread, so this callback returns without waiting on storage.
      new Thread(new SaveContactsRunnable(this, localMap)).start();
    }
  }

  class GetLatestContactsCallback
    implements RequestCallback
  {
    private AccountHolder account;
    private List<WxContactData> contacts;
    private String key;

    public GetLatestContactsCallback(AccountHolder paramAccountHolder, List<WxContactData> paramList, String paramString)
    {
      this.account = paramAccountHolder;
      this.key = paramString;
      this.contacts = paramList;
    }

    @Override
    public void onError(int paramInt, String paramString)
    {
      // When the request fails, the contacts passed in are used instead. The failure is reported
      // only when there are none.
      if ((this.contacts != null) && (!this.contacts.isEmpty()))
        LatestContactsManager.this.loadContactProfiles(this.account, this.contacts, this.key);
      else if (LatestContactsManager.this.latestContactsCallback != null)
        LatestContactsManager.this.latestContactsCallback.onGetLatestContactsFailed(LatestContactsManager.this.appContext.getString(R.string.wx_get_latest_contacts_failed), this.key);
    }

    @Override
    public void onProgress(int paramInt)
    {
    }

    @Override
    public void onSuccess(Object[] paramArrayOfObject)
    {
      ArrayList localArrayList = null;
      if ((paramArrayOfObject != null) && (paramArrayOfObject.length >= 1))
      {
        List localList1 = (List)paramArrayOfObject[0];
        if ((localList1 != null) && (!localList1.isEmpty()))
        {
          localArrayList = new ArrayList();
          Iterator localIterator = localList1.iterator();
          while (localIterator.hasNext())
          {
            LatestContactInfo localLatestContactInfo = (LatestContactInfo)localIterator.next();
            WxContactData localWxContactData = new WxContactData();
            localWxContactData.setId(localLatestContactInfo.getLid());
            // The latest time comes in seconds and is stored in milliseconds, like message times
            // in buildMsgData.
            localWxContactData.setTime(1000L * localLatestContactInfo.getLatestTime());
            localArrayList.add(localWxContactData);
          }
        }
      }
      // Server contacts are merged with the passed-in ones; a reply with no contacts leaves the
      // passed-in list as the result.
      List localList = LatestContactsManager.this.mergeContacts(this.contacts, localArrayList);
      // If the merge is empty, the listener hears nothing from this request.
      if ((localList != null) && (!localList.isEmpty()))
        LatestContactsManager.this.loadContactProfiles(this.account, localList, this.key);
    }
  }

  class GetLatestMessageCallback
    implements RequestCallback
  {
    private String key;

    public GetLatestMessageCallback(String paramString)
    {
      this.key = paramString;
    }

    @Override
    public void onError(int paramInt, String paramString)
    {
    }

    @Override
    public void onProgress(int paramInt)
    {
    }

    @Override
    public void onSuccess(Object[] paramArrayOfObject)
    {
      if ((paramArrayOfObject == null) || (paramArrayOfObject.length < 1))
        return;
      Map localMap = (Map)paramArrayOfObject[0];
      if ((localMap == null) || (localMap.size() <= 0))
        return;
      // Results are keyed by Taobao nick, not by the raw contact id the server uses as its key.
      Map localObject = new HashMap();
      Iterator localIterator = localMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        String str1 = (String)localEntry.getKey();
        ChatLogMessage localChatLogMessage = (ChatLogMessage)localEntry.getValue();
        WxMsgData localWxMsgData = LatestContactsManager.this.buildMsgData(str1, localChatLogMessage, this.key);
        String str2 = WangxinUtils.getTaobaoNick(str1);
        // Each message is saved before the listener is told, so the store is updated even with no
        // listener set.
        WxDataManager.getInstance().saveLatestConversation(localWxMsgData, this.key);
        localObject.put(str2, localWxMsgData);
      }
      if (LatestContactsManager.this.latestMsgCallback != null)
        LatestContactsManager.this.latestMsgCallback.onGetMsgSucceed(localObject, this.key);
    }
  }
}
