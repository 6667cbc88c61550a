package com.tmall.mobile.pad.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A small modal spinner over the page while a request runs.
 */
public class LoadingDialog {
    private Dialog dialog;

    /** Shows the spinner over the activity; returns this to be dismissed later. */
    public LoadingDialog show(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return this;
    }

    /** Closes the spinner once its window is up, so a dismiss right after show still closes it. */
    public void dismiss() {
        if (dialog != null) {
            dialog.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dismissImmediately();
                }
            });
        }
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
