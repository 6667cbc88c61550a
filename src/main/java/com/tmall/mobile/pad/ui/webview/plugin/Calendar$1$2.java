package com.tmall.mobile.pad.ui.webview.plugin;

import android.content.DialogInterface;

/**
 * The cancel button reports the same errorCode "3" as a dismissal.
 */
class Calendar$1$2 implements DialogInterface.OnClickListener {
    final Calendar$1 task;

    Calendar$1$2(Calendar$1 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dlg, int whichButton) {
        this.task.result.addData("errorCode", "3");
        this.task.callback.error(this.task.result);
    }

}
