/*
 * JS-bridge plugin for calendar reminders. "add" parses the JSON params and validates the title,
 * and rewrites http notes into an in-app webview link. It then hands an AlarmTimeDialogTask to
 * TaskExecutor, and that task asks the user for a lead time. The dialog's item listener calls
 * scheduleAlarm, which replaces any matching alarm with an RTC_WAKEUP alarm that broadcasts to
 * NotifyBroadcastReceiver.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.common.receiver.NotifyBroadcastReceiver;

import unnamed.TaskExecutor;

public class Calendar extends WVApiPlugin {

    /**
     * Lead times in milliseconds, indexed by dialog item position: 60 s, 180 s and 30 s.
     */
    static final int[] alarmOffsets = {60000, 3 * 60000, 30000};

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean handled = false;
        // Other actions return false. "add" always reports handled, even when empty params get
        // no callback.
        switch (action) {
            case "add": {
                WVResult WVResult = new WVResult();
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(params);
                        String title = jsonObject.getString("title");
                        if (TextUtils.isEmpty(title)) {
                            // A missing or empty title is reported through success with errorCode
                            // "2", not through error.
                            WVResult.addData("errorCode", "2");
                            callback.success(WVResult);
                        } else {
                            String url = jsonObject.getString("notes");
                            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                                url = "tmall://page.tm/webview?url=" + url;
                            }
                            // startDate is read in seconds and stored in milliseconds, e.g. 1000
                            // becomes 1000000. A missing startDate throws when unboxed and ends in
                            // the error callback.
                            final long alarmTime = jsonObject.getLong("startDate") * 1000;
                            // alarmOffset must be present; the offset itself is chosen in the dialog
                            jsonObject.getInteger("alarmOffset").intValue();

                            final String finalUrl = url;
                            TaskExecutor.getInstance().execute(new AlarmTimeDialogTask(this, alarmTime, finalUrl, title, callback, WVResult));

                        }
                    } catch (Exception e) {
                        // Any JSON or field failure reports error with an empty result.
                        callback.error(WVResult);
                    }
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

    static void scheduleAlarm(Context context, long alarmTime, String url, String title) {
        PendingIntent pendingIntent = createAlarmIntent(context, alarmTime, url, title);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The cancel before set removes an existing alarm for an equal intent, so the new time
        // replaces it.
        am.cancel(pendingIntent);
        am.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    private static PendingIntent createAlarmIntent(Context context, long alarmTime, String url, String title) {
        Intent intent = new Intent(context, NotifyBroadcastReceiver.class);
        // The request code is always 0, so only this category, which contains alarmTime, keeps
        // alarms for different times apart. Two alarms with the same time share one PendingIntent.
        // FLAG_CANCEL_CURRENT swaps in the newer title and url.
        intent.addCategory("com.tmall.mobile.pad.intent.action.NOTIFY." + alarmTime);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
