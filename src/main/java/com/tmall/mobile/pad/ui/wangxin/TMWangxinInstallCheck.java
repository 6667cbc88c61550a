package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Iterator;

public class TMWangxinInstallCheck
{
  /**
   * Stops at the first package whose name matches ignoring case, so a too-old Wangxin match
   * returns false.
   */
  public static boolean isPackageInstalled(Context paramContext, String paramString)
  {
    boolean bool = false;
    Iterator localIterator = paramContext.getPackageManager().getInstalledPackages(0).iterator();
    while (localIterator.hasNext())
    {
      PackageInfo localPackageInfo = (PackageInfo)localIterator.next();
      if (localPackageInfo.packageName.equalsIgnoreCase(paramString))
      {
        // the Wangxin app only counts from version code 298 on
        if ((!"com.alibaba.mobileim".equalsIgnoreCase(paramString)) || (localPackageInfo.versionCode >= 298))
          bool = true;
        break;
      }
    }
    return bool;
  }

  /**
   * Returns true when the install prompt should show, and records that. The first call shows it
   * (stage 1). It shows again 7 days later (stage 2), then every 30 days (stage 3). From 180 days
   * after the first check it never shows (stage 4).
   */
  public static boolean checkShowInstallDialog(Context paramContext)
  {
    if (isPackageInstalled(paramContext, "com.alibaba.mobileim"))
      return false;
    long l1 = System.currentTimeMillis();
    long l2 = 0L;
    long l3 = 0L;
    int j = 0;
    // record format: first check time, last shown time, stage
    String str = loadCheckRecord(paramContext);
    if (!TextUtils.isEmpty(str))
    {
      String[] arrayOfString = str.split(",");
      // All three fields are needed; a shorter record counts as none and restarts the schedule.
      if ((arrayOfString != null) && (arrayOfString.length > 2))
      {
        try
        {
          l2 = Long.parseLong(arrayOfString[0]);
          l3 = Long.parseLong(arrayOfString[1]);
          j = Integer.parseInt(arrayOfString[2]);
        }
        catch (NumberFormatException localNumberFormatException)
        {
          // The stage is parsed last, so j is still 0 here and the record restarts.
          l2 = 0L;
          l3 = 0L;
        }
      }
    }
    if ((l2 > 0L) && (j > 0))
    {
      // 15552000000 ms is 180 days.
      if (l1 - l2 > 15552000000L)
      {
        saveCheckRecord(paramContext, l2, l1, 4);
        return false;
      }
      // Measured from the last time the prompt was recorded.
      long l5 = l1 - l3;
      switch (j)
      {
      case 1:
        // 604800000 ms is 7 days.
        if (l5 >= 604800000L)
        {
          saveCheckRecord(paramContext, l2, l1, 2);
          return true;
        }
        break;
      case 2:
      case 3:
        // 2592000000 ms is 30 days.
        if (l5 >= 2592000000L)
        {
          saveCheckRecord(paramContext, l2, l1, 3);
          return true;
        }
        break;
      default:
        break;
      }
      return false;
    }
    saveCheckRecord(paramContext, l1, l1, 1);
    return true;
  }

  private static String loadCheckRecord(Context paramContext)
  {
    return paramContext.getSharedPreferences("com.tmall.wireless_preference", 0).getString("check_wangxin", null);
  }

  private static void saveCheckRecord(Context paramContext, long paramLong1, long paramLong2, int paramInt)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.tmall.wireless_preference", 0).edit();
    localEditor.putString("check_wangxin", new StringBuilder().append(paramLong1).append(",").append(paramLong2).append(",").append(paramInt).toString());
    localEditor.commit();
  }
}
