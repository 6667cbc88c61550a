/*
 * Times named steps of pages and reports each elapsed time as an event through
 * TBS.Ext.commitEvent. pushProcess stores a start item under page, method and detail. popProcess
 * with the same three values sets its end, and computeCost commits the difference if the page's
 * tracker was sampled and shouldTrack allows it. Page_Launch steps go through pushLaunch and
 * popLaunch into launchItems instead, and are committed only when Page_Home's load step is popped.
 * All state is static and shared; the quota in shouldTrack applies only after tryCollectEnvInfo
 * has run and the config has loaded.
 */
package com.tmall.mobile.pad.common.perftrack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.statistic.TBS;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.utils.TMPhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one cached tracker per page name. processItems is static and keyed by page, method and
 * detail, so equal keys from different pages are kept apart.
 */
public final class TMPerformanceTrack
{
  @SuppressLint({"UseSparseArrays"})
  private static Map<String, TrackRecord> trackRecords = new HashMap();
  /**
   * One tracker per page name, created on first use, so its sampling decision holds for the life
   * of the process.
   */
  private static Map<String, TMPerformanceTrack> trackers = new HashMap();
  /**
   * Pending launch steps, keyed by buildKey of the method name and the launch status as detail.
   */
  public static Map<String, TMTrackerItem> launchItems;
  /**
   * Stays 0 until pushLaunch reads a stored 2, or until the Page_Home load commits the launch
   * items and sets 1. It serves as the detail in launch keys.
   */
  public static int launchStatus = 0;
  /**
   * Added to launch end times in popLaunch whenever launchStatus is not 1.
   */
  public static long launchTimeOffset = 0L;
  public static long applicationInitTime;
  public static TMPerformanceConfig config;
  /**
   * Null until tryCollectEnvInfo runs; while it is null, shouldTrack returns true for every page.
   */
  private static EnvInfo envInfo;
  /**
   * Created by the first tracker constructor, so getTrack must run before any access, as
   * pushProcess and popProcess do.
   */
  private static Map<String, TMTrackerItem> processItems;
  private int eventCode;
  private boolean sampled = false;
  private int trackCode;
  private String pageName;
  
  /**
   * The sampling decision drawn here comes out true about 1 time in 100, and the page keeps it
   * because trackers are cached.
   */
  private TMPerformanceTrack(int eventCode, String pageName)
  {
    this.eventCode = eventCode;
    this.pageName = pageName;
    if (processItems == null) {
      processItems = new HashMap();
    }
    if ("Page_Launch".equals(pageName)) {
      sampled = TMPerformanceHelper.getRetBySamplingRate(100);
    } else {
      sampled = TMPerformanceHelper.getRetBySamplingRate(100);
    }
  }
  
  public static void pushProcess(int eventCode, String pageName, String methodName, String detailName)
  {
    pushProcess(eventCode, pageName, methodName, detailName, System.currentTimeMillis());
  }
  
  public static void pushProcess(int eventCode, String pageName, String methodName, String detailName, long startTime)
  {
    TMPerformanceTrack track = getTrack(eventCode, pageName);
    track.setTrackCode(eventCode).putStartItem(methodName, startTime, detailName);
  }
  
  /**
   * A later push with the same page, method and detail replaces the earlier start. An empty method
   * gives a null key, and then nothing is stored.
   */
  private TMPerformanceTrack putStartItem(String methodName, long startTime, String detailName)
  {
    TMTrackerItem item = new TMTrackerItem();
    item.methodName = methodName;
    item.detailName = detailName;
    item.startTime = startTime;
    item.costTime = 0L;
    String key = buildKey(methodName, detailName);
    if (!TextUtils.isEmpty(key)) {
      processItems.put(pageName + ":" + key, item);
    }
    return this;
  }
  
  private TMPerformanceTrack setTrackCode(int trackCode)
  {
    this.trackCode = trackCode;
    return this;
  }
  
  /**
   * ("load", null) gives "load", ("load", "img") gives "load_img", and an empty method gives null.
   */
  private static String buildKey(String method, String detail)
  {
    String strKey = method;
    if (TextUtils.isEmpty(method)) {
      strKey = null;
    } else if (!TextUtils.isEmpty(detail)) {
      strKey = method + "_" + detail;
    }
    return strKey;
  }
  
  public static void popProcess(int eventCode, String pageName, String methodName, String detailName, long endTime)
  {
    if ((launchItems != null) && (launchItems.size() > 0)) {
      // Pending launch items are committed once the home page has loaded
      if (("Page_Home".equals(pageName)) && ("load".equals(methodName)))
      {
        for (Map.Entry<String, TMTrackerItem> entry : launchItems.entrySet())
        {
          TMPerformanceTrack tracker = getTrack(21028, "Page_Launch");
          // If the launch tracker is unsampled or the quota refuses Page_Home, the whole call
          // returns here: launch items stay pending and this pop is not recorded either.
          if ((tracker == null) || (!tracker.sampled) || (!shouldTrack(pageName))) {
            return;
          }
          TMTrackerItem item = (TMTrackerItem)entry.getValue();
          if (item != null) {
            tracker.computeCost(21028, "Page_Launch", item.methodName, (TMTrackerItem)entry.getValue());
          }
        }
        launchItems.clear();
        launchStatus = 1;
        // Persists status 1; a later process that reads it in pushLaunch keeps launchStatus at 0
        // instead of moving to 2.
        saveLaunchStatus(1, true);
      }
    }
    TMPerformanceTrack tracker = getTrack(eventCode, pageName);
    if ((tracker == null) || (!tracker.sampled) || (!shouldTrack(pageName))) {
      return;
    }
    String key = buildKey(methodName, detailName);
    // The item stays in processItems after it is committed.
    TMTrackerItem item = (TMTrackerItem)processItems.get(pageName + ":" + key);
    if (item == null)
    {
      Log.w("TMPerformanceTrack", pageName + " no Start Method " + key);
      return;
    }
    item.endTime = endTime;
    tracker.computeCost(eventCode, pageName, methodName, item);
  }
  
  public static void popProcess(int eventCode, String pageName, String methodName, String detailName)
  {
    popProcess(eventCode, pageName, methodName, detailName, System.currentTimeMillis());
  }
  
  /**
   * Only an item whose cost is still zero or below is computed, so each started item commits at
   * most once. A start of 1000 and an end of 1450 commit 450. An end at or before the start
   * commits nothing, and a later pop may try again. An item with no positive start is dropped.
   */
  private TMPerformanceTrack computeCost(int eventCode, String pageName, String methodName, TMTrackerItem item)
  {
    if (item.costTime <= 0L)
    {
      if (item.startTime > 0L)
      {
        item.costTime = (item.endTime - item.startTime);
        if (item.costTime > 0L) {
          commitItem(eventCode, pageName, methodName, item);
        }
      }
      else
      {
        processItems.remove(pageName + ":" + buildKey(methodName, item.detailName));
      }
    }
    return this;
  }
  
  /**
   * Each commit raises the page's count, which checkSamplingQuota compares with the quota.
   */
  private void commitItem(int eventCode, String pageName, String methodName, TMTrackerItem item)
  {
    if (trackRecords.get(pageName) == null) {
      trackRecords.put(pageName, new TrackRecord());
    }
    if ((item != null) && (item.costTime > 0L))
    {
      ((TrackRecord)trackRecords.get(pageName)).count += 1;
      Log.d("TMPerformanceTrack", "pageName=" + pageName + "," + item.toString());
      TBS.Ext.commitEvent(pageName, eventCode, item.methodName, Long.valueOf(item.costTime), item.toString());
    }
  }
  
  /**
   * eventCode only matters when the tracker is created; the config is refreshed on every call.
   */
  private static TMPerformanceTrack getTrack(int eventCode, String pageName)
  {
    tryUpdateTWPConfig();
    TMPerformanceTrack tracker = (TMPerformanceTrack)trackers.get(pageName);
    if (tracker == null)
    {
      tracker = new TMPerformanceTrack(eventCode, pageName);
      trackers.put(pageName, tracker);
    }
    return tracker;
  }
  
  /**
   * Always returns true; getInstance keeps retrying the file load while the config is still null.
   */
  public static boolean tryUpdateTWPConfig()
  {
    boolean ret = true;
    config = TMPerformanceConfig.getInstance(TMApplication.appContext);
    
    return ret;
  }
  
  public static void tryCollectEnvInfo(Context context)
  {
    if (envInfo == null) {
      envInfo = new EnvInfo();
    }
    if (context == null)
    {
      envInfo.wifi = false;
    }
    else
    {
      boolean wifi = TMPhoneInfo.isWifi(context);
      envInfo.wifi = wifi;
    }
  }
  
  /**
   * A master switch that is off, or a missing "pageType" item, turns tracking off. Every page uses
   * the same "pageType" item but keeps its own TrackRecord.
   */
  private static boolean shouldTrack(String pageName)
  {
    boolean ret = false;
    if ((config == null) || (envInfo == null))
    {
      ret = true;
    }
    else if ((config.masterSwitch != null) && (config.masterSwitch.masterSwitch))
    {
      TrackRecord record = (TrackRecord)trackRecords.get(pageName);
      if (record == null)
      {
        record = new TrackRecord();
        trackRecords.put(pageName, record);
      }
      ret = checkSamplingQuota((TMPerformanceConfig.ConfigItem)config.configItems.get("pageType"), record);
    }
    return ret;
  }
  
  /**
   * The first call opens the window without counting against the quota. Inside the window, each
   * network type has its own limit. For example, a 300000 ms window with countsViaWifi 3 allows
   * three commits on wifi. Once the window has passed, a new window is opened the same way.
   */
  private static boolean checkSamplingQuota(TMPerformanceConfig.ConfigItem configItem, TrackRecord trackRecord)
  {
    boolean checkSum = false;
    if ((configItem == null) || (trackRecord == null) || (!configItem.enabled)) {
      return checkSum;
    }
    long now = System.currentTimeMillis();
    // Within the time window, allow commits up to the quota of the current network type
    if (now - trackRecord.startTime < configItem.timeWindow)
    {
      int countQuota = envInfo.wifi ? configItem.countsViaWifi : configItem.countsViaWWan;
      if (trackRecord.count < countQuota) {
        checkSum = true;
      }
    }
    else
    {
      checkSum = true;
      // startTime begins at 0, so a page's first check lands here for any normal window.
      trackRecord.startTime = now;
      trackRecord.count = 0;
    }
    return checkSum;
  }
  
  /**
   * Returns 2 when nothing has been stored.
   */
  private static int getLaunchStatus()
  {
    int launchStatus = 2;
    
    SharedPreferences sharedPreferences = TMApplication.appContext.getSharedPreferences("launchStatusSharePreferences", Context.MODE_PRIVATE);
    if (sharedPreferences != null) {
      launchStatus = sharedPreferences.getInt("launchStatus", 2);
    }
    return launchStatus;
  }
  
  private static void saveLaunchStatus(int launchStatus, boolean fromApplication)
  {
    SharedPreferences sharedPreferences = TMApplication.appContext.getSharedPreferences("launchStatusSharePreferences", Context.MODE_PRIVATE);
    if (sharedPreferences != null)
    {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt("launchStatus", launchStatus);
      editor.putBoolean("launchFromApplication", fromApplication);
      // apply writes in the background, so the value may not be on disk yet when this returns.
      editor.apply();
    }
  }
  
  /**
   * Other pages fall through to pushProcess, and context is then not used.
   */
  public static void pushLaunch(Context context, int eventCode, String pageName, String methodName, String detailName)
  {
    if (launchItems == null) {
      launchItems = new HashMap();
    }
    long startTime = System.currentTimeMillis();
    if ("Page_Launch".equals(pageName))
    {
      String detailStatus;
      // With launchStatus 0, a stored 2 (also the default when nothing is stored) sets
      // launchStatus to 2. Any other stored value leaves launchStatus at 0 and the detail at "0".
      if (launchStatus == 0)
      {
        if (2 == getLaunchStatus())
        {
          detailStatus = String.valueOf("2");
          launchStatus = 2;
        }
        else
        {
          detailStatus = String.valueOf(launchStatus);
        }
      }
      else
      {
        detailStatus = String.valueOf(launchStatus);
      }
      TMTrackerItem item = new TMTrackerItem();
      item.methodName = methodName;
      item.detailName = detailStatus;
      item.startTime = startTime;
      item.costTime = 0L;
      String key = buildKey(methodName, detailStatus);
      if (!TextUtils.isEmpty(key)) {
        launchItems.put(key, item);
      }
    }
    else
    {
      pushProcess(eventCode, pageName, methodName, detailName);
    }
  }
  
  /**
   * The lookup uses the current launchStatus, so it finds the item only if the status matches the
   * one used at push time.
   */
  public static void popLaunch(int eventCode, String pageName, String methodName, String detailName)
  {
    long endTime = System.currentTimeMillis();
    String detailStatus;
    if ("Page_Launch".equals(pageName))
    {
      detailStatus = String.valueOf(launchStatus);
      if ((launchItems != null) && (launchItems.size() > 0))
      {
        String key = buildKey(methodName, detailStatus);
        TMTrackerItem item = (TMTrackerItem)launchItems.get(key);
        if (item != null)
        {
          item.detailName = detailStatus;
          if (launchStatus == 1) {
            item.endTime = endTime;
          } else {
            item.endTime = (endTime + launchTimeOffset);
          }
          launchItems.put(key, item);
        }
      }
    }
  }
  
  static final class EnvInfo
  {
    public boolean wifi;

    private EnvInfo() {}
  }
  
  static final class TrackRecord
  {
    public int count;
    public long startTime;

    private TrackRecord() {}
  }
  
  static final class PREF_KEY
  {
    private PREF_KEY() {}
  }
  
  static class TMTrackerItem
  {
    String detailName;
    long endTime;
    String methodName;
    long startTime;
    long costTime;

    private TMTrackerItem() {}

    @Override
    public String toString() {
      // Serves both as the log text and as the description sent with each committed event.
      return "MethodName=" + this.methodName + ",DetailName=" + this.detailName + ",CostTime=" + this.costTime;
    }
  }
}
