package com.ali.user.mobile.base.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.os.Looper;
import android.widget.Toast;

/**
 * Dialogs, toasts and the progress dialog of one activity. Calls from a background thread are
 * carried over to the activity's UI thread.
 */
public class ActivityUIHelper {

    private final Activity mActivity;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;

    public ActivityUIHelper(Activity activity) {
        mActivity = activity;
    }

    public void alert(final String title, final String message, final String positive, final DialogInterface.OnClickListener positiveListener,
            final String negative, final DialogInterface.OnClickListener negativeListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert(title, message, positive, positiveListener, negative, negativeListener);
                }
            });
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        mAlertDialog = builder.show();
    }

    public void toast(final String message, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(message, duration);
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mActivity, message, duration > 1 ? Toast.LENGTH_LONG : duration).show();
        }
    }

    public void showProgress(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(message);
                }
            });
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (RuntimeException e) {
                // the window is gone already
            }
        }
    }

    public void finish() {
        dismissProgress();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
