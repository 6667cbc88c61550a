/*
 * Runnable holding one parsed calendar "add" request. It shows a list dialog of alarm lead times,
 * and each of its three listeners reads this task's fields. A chosen item schedules the alarm and
 * reports success; Cancel and dismissal report an error through the same callback and result.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.app.AlertDialog;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.tmall.mobile.pad.R;

class AlarmTimeDialogTask implements Runnable {
    final Calendar calendar;
    final long alarmTime;
    final String url;
    final String title;
    final WVCallBackContext callback;
    final WVResult result;

    AlarmTimeDialogTask(Calendar calendar, long alarmTime, String url, String title, WVCallBackContext callback, WVResult result) {
        this.calendar = calendar;
        this.alarmTime = alarmTime;
        this.url = url;
        this.title = title;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A list item's position indexes Calendar.alarmOffsets, so these labels must stay in the
        // same order as that array.
        String[] alarmTimes = this.calendar.mContext.getResources().getStringArray(R.array.alarm_time);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.calendar.mContext);

        // A failure while building or showing the dialog is only printed, so the callback gets no
        // answer.
        try {
            builder.setTitle(this.calendar.mContext.getString(R.string.tm_str_alarm_time)).setItems(alarmTimes, new AlarmTimeItemClickListener(this)).setNegativeButton(R.string.tm_str_cancel, new AlarmTimeCancelButtonListener(this)).setOnCancelListener(new AlarmTimeDialogCancelListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
