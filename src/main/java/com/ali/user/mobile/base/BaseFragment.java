/*
 * Abstract fragment base that routes UI feedback to its host: alert dialogs, toasts, progress
 * indicators and the soft keyboard. When the host is a BaseFragmentActivity, the calls go to that
 * activity; otherwise they go to an ActivityUIHelper built around the host. onAttach must run
 * before any of these methods, because it sets both host references and the helper. Subclasses
 * supply onPage and initPageViews, and afterViews runs initPageViews.
 */
package com.ali.user.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ali.user.mobile.base.helper.ActivityUIHelper;

public abstract class BaseFragment extends Fragment {

    private ActivityUIHelper mActivityHelper;

    /**
     * This is non-null only when the host is a BaseFragmentActivity. Each UI method tests it to
     * choose between the activity and mActivityHelper.
     */
    public BaseFragmentActivity mAttachedActivity;
    protected Activity attachedAtcitity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The plain host reference is always set, and closeInputMethod and the delayed keyboard
        // path depend on it.
        attachedAtcitity = activity;
        if (activity instanceof BaseFragmentActivity) {
            mAttachedActivity = (BaseFragmentActivity) activity;
        }
        // The helper is built for every host, including a BaseFragmentActivity. onDestroy calls
        // finish on it without a null check, so it relies on this.
        mActivityHelper = new ActivityUIHelper(activity);
    }

    protected void afterViews() {
        initPageViews();
    }

    public abstract void initPageViews();

    public abstract void onPage(String actionName, String eventName, String data);

    /**
     * The dialog's button texts and listeners are passed unchanged to whichever target is chosen.
     */
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener) {
        if(mAttachedActivity!=null){
            mAttachedActivity.alert(title, message, positiveText, positiveListener, negativeText, negativeListener);
        }else{
            mActivityHelper.alert(title, message, positiveText, positiveListener, negativeText, negativeListener);
        }
    }

    /**
     * 显示文本消息
     * 
     * @param message
     *            文案
     * @param duration
     *            显示时长
     */
    protected void toast(String message, int duration) {
        if(mAttachedActivity!=null) {
            mAttachedActivity.toast(message, duration);
        }else{
            mActivityHelper.toast(message, duration);
        }
    }

    public void showProgress(String message) {
        if (mAttachedActivity != null) {
            mAttachedActivity.showProgress(message);
        }else{
            mActivityHelper.showProgress(message);
        }
    }

    public void dismissProgress() {
        if (mAttachedActivity != null) {
            mAttachedActivity.dismissProgress();
        }else{
            mActivityHelper.dismissProgress();
        }
    }

    public void showInputMethodPannel(final View editView) {
        if (mAttachedActivity != null) {
            mAttachedActivity.showInputMethodPannel(editView);
        } else {
            // Without a BaseFragmentActivity host, the keyboard request is posted on the window's
            // decor view to run after 600 ms, not shown at once.
            attachedAtcitity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager manager = ((InputMethodManager) attachedAtcitity
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.showSoftInput(editView, 0);
                }
            }, 600);
        }
    }

    /**
     * Unlike the other UI methods, this one always uses the stored host's input method service
     * directly. It hides the keyboard for the window that holds editView, and HIDE_NOT_ALWAYS
     * leaves a keyboard that was shown with SHOW_FORCED on screen.
     */
    public void closeInputMethod(final View editView) {
        InputMethodManager manager = ((InputMethodManager) attachedAtcitity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    @Override
    public void onDestroy() {
        // The helper is finished before the framework teardown in super.onDestroy.
        mActivityHelper.finish();
        super.onDestroy();
    }

}
