package com.ali.user.mobile.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ali.user.mobile.base.helper.ActivityUIHelper;

/**
 * Base of the login component's fragment pages: dialogs, toasts, progress and the keyboard.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected ActivityUIHelper mActivityHelper;
    public boolean isLoginObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityHelper = new ActivityUIHelper(this);
    }

    public void alert(String title, String message, String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener) {
        mActivityHelper.alert(title, message, positive, positiveListener, negative, negativeListener);
    }

    public void toast(String message, int duration) {
        mActivityHelper.toast(message, duration);
    }

    public void showProgress(String message) {
        mActivityHelper.showProgress(message);
    }

    public void dismissProgress() {
        mActivityHelper.dismissProgress();
    }

    public void showInputMethodPannel(final View editView) {
        editView.requestFocus();
        editView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(editView, 0);
                }
            }
        }, 600);
    }

    @Override
    protected void onDestroy() {
        mActivityHelper.finish();
        super.onDestroy();
    }
}
