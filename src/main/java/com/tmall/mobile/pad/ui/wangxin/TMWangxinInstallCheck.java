/*
 * Detects whether the messaging app package is installed and throttles a prompt to install it.
 * checkShowInstallDialog keeps a comma-separated record in shared preferences and steps through
 * stages: first prompt, another after 7 days, then one every 30 days, stopping 180 days after the
 * first check.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Iterator;

public class TMWangxinInstallCheck
{
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    boolean installed = false;
    // Stops at the first case-insensitive name match.
    Iterator iterator = context.getPackageManager().getInstalledPackages(0).iterator();
    while (iterator.hasNext())
    {
      PackageInfo packageInfo = (PackageInfo)iterator.next();
      if (packageInfo.packageName.equalsIgnoreCase(packageName))
      {
        // the Wangxin app only counts from version code 298 on
        if ((!"com.alibaba.mobileim".equalsIgnoreCase(packageName)) || (packageInfo.versionCode >= 298))
          installed = true;
        break;
      }
    }
    return installed;
  }

  public static boolean checkShowInstallDialog(Context context)
  {
    if (isPackageInstalled(context, "com.alibaba.mobileim"))
      return false;
    long now = System.currentTimeMillis();
    long firstCheckTime = 0L;
    long lastShownTime = 0L;
    int stage = 0;
    // record format: first check time, last shown time, stage
    String record = loadCheckRecord(context);
    if (!TextUtils.isEmpty(record))
    {
      String[] fields = record.split(",");
      // Records with fewer than three fields leave every value at 0, so the prompt starts over.
      if ((fields != null) && (fields.length > 2))
      {
        try
        {
          firstCheckTime = Long.parseLong(fields[0]);
          lastShownTime = Long.parseLong(fields[1]);
          stage = Integer.parseInt(fields[2]);
        }
        catch (NumberFormatException e)
        {
          // The stage is parsed last, so stage is still 0 here and the record restarts.
          firstCheckTime = 0L;
          lastShownTime = 0L;
        }
      }
    }
    if ((firstCheckTime > 0L) && (stage > 0))
    {
      // Past 180 days the record becomes stage 4, which the switch never matches, so the prompt
      // stays off.
      if (now - firstCheckTime > 15552000000L)
      {
        saveCheckRecord(context, firstCheckTime, now, 4);
        return false;
      }
      long sinceLastShown = now - lastShownTime;
      switch (stage)
      {
      // Example: shown on day 0 at stage 1, a call on day 8 is past 7 days, so it shows and moves
      // to stage 2.
      case 1:
        if (sinceLastShown >= 604800000L)
        {
          saveCheckRecord(context, firstCheckTime, now, 2);
          return true;
        }
        break;
      case 2:
      // Stages 2 and 3 both wait 30 days; after a prompt on day 8, a call on day 20 returns false.
      case 3:
        if (sinceLastShown >= 2592000000L)
        {
          saveCheckRecord(context, firstCheckTime, now, 3);
          return true;
        }
        break;
      default:
        break;
      }
      return false;
    }
    // No record, an unreadable one, or stage 0 restarts here and shows the prompt.
    saveCheckRecord(context, now, now, 1);
    return true;
  }

  private static String loadCheckRecord(Context context)
  {
    return context.getSharedPreferences("com.tmall.wireless_preference", Context.MODE_PRIVATE).getString("check_wangxin", null);
  }

  private static void saveCheckRecord(Context context, long firstCheckTime, long lastShownTime, int stage)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("com.tmall.wireless_preference", Context.MODE_PRIVATE).edit();
    editor.putString("check_wangxin", new StringBuilder().append(firstCheckTime).append(",").append(lastShownTime).append(",").append(stage).toString());
    editor.commit();
  }
}
