/*
 * Cancel-button handler for the alarm-time dialog. It adds errorCode "3" to the task's shared
 * result and ends the bridge call through the callback's error path.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.content.DialogInterface;

class AlarmTimeCancelButtonListener implements DialogInterface.OnClickListener {
    final AlarmTimeDialogTask task;

    AlarmTimeCancelButtonListener(AlarmTimeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dlg, int whichButton) {
        this.task.result.addData("errorCode", "3");
        this.task.callback.error(this.task.result);
    }

}
