/*
 * Item handler for the alarm-time dialog. It schedules the alarm, shows a confirmation toast and
 * reports success to the page.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tmall.mobile.pad.R;

class AlarmTimeItemClickListener implements DialogInterface.OnClickListener {
    final AlarmTimeDialogTask task;

    AlarmTimeItemClickListener(AlarmTimeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen offset is subtracted from the start time. For example, item 1 is 180000 ms,
        // so the alarm fires three minutes before startDate.
        Calendar.scheduleAlarm(this.task.calendar.mContext, this.task.alarmTime - Calendar.alarmOffsets[which], this.task.url, this.task.title);

        Toast.makeText(this.task.calendar.mContext, this.task.calendar.mContext.getString(R.string.tm_str_set_alarm_success), 1).show();

        this.task.callback.success(this.task.result);
    }

}
