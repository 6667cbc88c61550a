/*
 * Handles the alarm-time dialog being cancelled, for example by the back key. It reports the same
 * errorCode "3" as the Cancel button, so a page cannot tell the two apart.
 */
package com.tmall.mobile.pad.ui.webview.plugin;

import android.content.DialogInterface;

class AlarmTimeDialogCancelListener implements DialogInterface.OnCancelListener {
    final AlarmTimeDialogTask task;

    AlarmTimeDialogCancelListener(AlarmTimeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.result.addData("errorCode", "3");
        this.task.callback.error(this.task.result);
    }

}
