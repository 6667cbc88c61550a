/*
 * Drives a payment Activity for one business session. It reads the session id (bizId) from saved
 * state or the intent, registers itself as that session's frame container, and turns page requests
 * into UI work by posting runnables that show toasts, error dialogs, button lists and a single
 * loading dialog. Button clicks and the back key become ActionCall objects handed to a weakly held
 * ElementMatcher set through handleResult. onRestoreState must run first, since it sets the
 * activity most methods use, and onDestroy clears it, so nothing that touches the activity should
 * be called afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.alipay.android.app.exception.AppErrorException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class MiniActivityAdapter implements ActivityLifecycle, PageCallback {

    /**
     * setFinishOnTouchOutside Method
     */
    private static final String SET_FINISH_ON_TOUCH_OUTSIDE_METHOD = "setFinishOnTouchOutside";

    /** 上游biz */
    public int bizId    = 0;

    /**
     * Assigned in onRestoreState and set to null by onDestroy. The posted runnables read it
     * through this field when they run.
     */
    protected Activity activity;

    /**
     * Holds the matcher from handleResult weakly, so actions are dropped once the matcher is
     * collected. It is null before handleResult runs and after onDestroy.
     */
    private WeakReference callbackRef;// 回调
    /**
     * Set by dispose so that the following onDestroy skips the MsgCenter notification.
     */
    private boolean disposed        = false;

    /**
     * Receives the cardNumber extra of a successful result from the activity started by the latest
     * startIntent call that had a callback.
     */
    private StringArrayCallback resultCallback;
    /**
     * At most one loading dialog exists at a time. finishPage dismisses it and sets it to null,
     * and ShowLoadingRunnable creates the next one.
     */
    LoadingDialog2              loadingDialog;

    /**
     * The last dialog whose negative-action button already ran its actions.
     * ErrorRetryClickListener compares against it so that one dialog's actions run only once.
     */
    DialogInterface             currentDialog;

    /**
     * 从intent中获取业务id或参数
     */
    private boolean handleIntent(Intent intent) {

        // The id defaults to 0, which counts as missing: the exception below is caught and logged,
        // and false is returned.
        bizId = intent.getIntExtra("CallingPid",
                Integer.valueOf(0));
        try {
            if (bizId == 0) {
                // 无效参数
                throw new AppErrorException(this.getClass(),
                        "no biz id(18)");
            }
            /** 把自己设置为当前页面 */
            if (BizSessionManager.getInstance().isActive(bizId)) {
                // Only a session that BizSessionManager reports as active binds this adapter as
                // the container of the registry entry for bizId. An inactive session returns
                // false.
                FrameRegistry.getInstance().get(bizId).setContainer(this);
                return true;
            }
        }
        catch (AppErrorException e) {
            ErrorLogger.log(e);
        }
        return false;

    }

    /**
     * A non-null bundle supplies bizId only when none is set yet, and a missing manager or session
     * fails at once. Otherwise, and whenever bundle is null, the result comes from handleIntent,
     * which reassigns bizId from the intent. Example: the bundle holds 5 and the intent has no id,
     * so the session check passes on 5, then bizId becomes 0 and false is returned.
     */
    private boolean handleBundle(Bundle bundle) {
        if (bundle != null) {
            if (this.bizId == 0) {
                bizId = bundle
                        .getInt("CallingPid");
            }
            BizSessionManager mgr = BizSessionManager.getInstance();
            if (mgr == null || mgr.getSession(bizId) == null) {

                return false;

            }
        }
        Intent intent = activity.getIntent();
        return handleIntent(intent);
    }

    @Override
    public void onCreate() {
        // Touch outside does not finish this activity
        // 触摸框外部不要结束这个Activity
        try {
            // getMethod throws NoSuchMethodException rather than returning null, so on a platform
            // without this method the code ends in the catch and only logs.
            Method method = activity.getClass().getMethod(
                    SET_FINISH_ON_TOUCH_OUTSIDE_METHOD, boolean.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(activity, false);
            }
        }
        catch (Exception e) {
            ErrorLogger.error(e.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a registered callback is delivered, as a one-element array holding
        // the cardNumber extra. Other results are ignored, and the callback stays set in every
        // case.
        if (resultCode == Activity.RESULT_OK) {
            if (resultCallback != null) {
                // 成功才回调
                String sn = data.getStringExtra("cardNumber");
                resultCallback.onResult(new String[] { sn });
            }

        }
    }

    @Override
    public void openPage(ItemSelector item, int animStyle) {
        // keepBackground wins over keepPre when both are set; if neither is set, mini_layout is
        // used.
        String layoutId = "mini_layout";
        if (item.isKeepBackground()) {
            // 保持背景的弹出框
            layoutId = "mini_keepbackground_layout";
        }
        else if (item.isKeepPre()) {
            // 保持上一层的弹出框
            layoutId = "mini_keeppre_layout";
        }
        ViewGroup pageGroup = (ViewGroup) activity.findViewById(ResourceUtils
                .getId(layoutId));
        // The container stays hidden until the check below. Styles 6, 7, 10 and -10 leave it GONE
        // and skip restoring the full-screen window size.
        pageGroup.setVisibility(View.GONE);
        item.attach(activity, pageGroup);
        // Style 6 is the only one that keeps the current loading dialog; every other style
        // dismisses it. Example: style 7 dismisses the dialog yet leaves the page hidden.
        if (animStyle != 6) {
            finishPage();
        }
        if (animStyle != 6
                && animStyle != 7
                && animStyle != 10
                && animStyle != -10) {

            ErrorReporter.reset();

            pageGroup.setVisibility(View.VISIBLE);
            // 恢复全屏
            activity.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void startIntent(Intent intent, StringArrayCallback callback) {
        // With a callback, the activity starts with request code 0 and the callback replaces any
        // earlier one for onActivityResult. Without a callback, an earlier callback is kept.
        if (callback != null) {
            resultCallback = callback;
            activity.startActivityForResult(intent,
                    0);
        }
        else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 如果是横屏，把操作框也收起来
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            GuideManager.getInstance().hideGuide(activity);
        }
        // Called on every configuration change, portrait included, with the new orientation.
        MiniKeyboardManager.hideKeyboard(activity, newConfig.orientation);
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Stored under the same key that handleBundle and handleIntent read back.
        outState.putInt("CallingPid", bizId);
    }

    @Override
    public void onRestoreState(Bundle state, Activity target) {

        // Must run before the other methods that use activity, since this is where it is assigned.
        activity = target;
        // The transparent background and full-size window are applied whether or not the session
        // binds.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // When neither the saved state nor the intent binds to a live session, no content view is
        // set.
        if (!handleBundle(state)) {
            onStop();
        }
        else {
            target.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL;
            activity.setContentView(ResourceUtils.getLayoutId("mini_layout"));
            ErrorLogger.info("MspPayApp",
                    "MiniPayActivity oncreate ");

        }
    }

    /**
     * 弹出Toast
     * */
    @Override
    public void showMessage(String errorMessage) {

        // ShowToastRunnable dismisses any loading dialog before showing the toast.
        activity.runOnUiThread(new ShowToastRunnable(this, errorMessage));
    }

    /**
     * 错误弹窗
     */
    @Override
    public void showDialog(String title, String message, String dlgBtnCancel,
            ActionCall[] onCancel, String dlgBtnConfirm,
            ActionCall[] onConfirm) {

        // Nothing is shown while the activity is finishing.
        if (!activity.isFinishing()) {

            // Arguments go in the runnable's parameter order. The onCancel actions and the
            // dlgBtnCancel label fill positiveActions and confirmText, which are paired with
            // ErrorExitClickListener. The onConfirm actions and dlgBtnConfirm fill negativeActions
            // and cancelText, which are paired with ErrorRetryClickListener.
            activity.runOnUiThread(new ShowErrorDialogRunnable(this, title,
                    onCancel, message, onConfirm, dlgBtnCancel, dlgBtnConfirm));
        }

    }

    @Override
    public void showList(String title, String desc, List btns) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ShowButtonDialogRunnable(this, title,
                    desc, btns));
        }

    }

    /**
     * Each list entry is cast to ButtonInfo. Only the first three entries get buttons: index 0 is
     * positive, 1 negative and 2 neutral. Later entries are dropped, and an empty list gives a
     * message-only dialog. The dialog is shown here and also returned.
     */
    Dialog buildDialog(Activity context, String title, String desc,
            List btns) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setMessage(desc);
        for (int i = 0; i < btns.size(); i++) {
            ButtonDialogWindow.ButtonInfo btnInfo = (ButtonDialogWindow.ButtonInfo) btns.get(i);
            if (i == 0) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnInfo.text,
                        new FirstButtonListener(this, btnInfo));
            }
            else if (i == 1) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, btnInfo.text,
                        new SecondButtonListener(this, btnInfo));
            }
            else if (i == 2) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, btnInfo.text,
                        new ThirdButtonListener(this, btnInfo));
            }
        }

        dialog.show();
        return dialog;

    }

    /**
     * Each action is wrapped in a ParamResolver and passed to the matcher in array order.
     * callbackRef must already be set by handleResult. The weak referent is checked for each
     * action, so once it is collected the remaining actions are skipped.
     */
    void runActions(ActionCall[] acs) {
        for (ActionCall ac : acs) {
            if (callbackRef.get() != null) {
                ParamResolver apc = new ParamResolver(ac);
                ((ElementMatcher) callbackRef.get()).matches(this, apc);
            }
        }
    }

    @Override
    public void handleResult(ElementMatcher cb) {

        // The caller must keep its own reference to the matcher; otherwise later clicks and back
        // presses are dropped.
        callbackRef = new WeakReference(cb);
    }

    @Override
    public void sendLog(String... msg) {

        // The first message, if any, replaces the default loading text in ShowLoadingRunnable.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ShowLoadingRunnable(this, msg));
        }

    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key is handled. It first hides the guide. It then either dismisses a
        // visible keyboard and consumes the key, or, with a non-zero bizId and a live matcher,
        // dispatches a Back action whose match result decides consumption. Other keys, or bizId 0,
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GuideManager.getInstance().isShowing()) {
                GuideManager.getInstance().hideGuide(activity);
            }

            if (this.activity != null
                    && MiniKeyboardManager.isKeyboardShowing(activity)) {
                // 如果弹出键盘，不继续执行。
                MiniKeyboardManager.dismiss(activity, null);
                result = true;
            }
            else if (bizId != 0) {

                if (callbackRef != null && callbackRef.get() != null) {

                    ActionCall ac = new ActionCall(ActionCall.ActionType.Back);
                    ParamResolver pr = new ParamResolver(ac);
                    result = ((ElementMatcher) callbackRef.get()).matches(this,
                            pr);
                }
            }
        }
        return result;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void showToast(String msg) {
        // If no loading dialog exists, the text is dropped rather than opening a new dialog.
        if (loadingDialog != null) {
            activity.runOnUiThread(new UpdateLoadingRunnable(this, msg));
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        ErrorLogger.debug(" MiniActivityAdapter  onDestroy");
        // Skipped when dispose ran first, so only a destroy not started by dispose notifies
        // observers with this bizId.
        if (!disposed) {
            Msg msg = new Msg();
            msg.bizId = bizId;
            msg.type = 10;
            msg.what = 1006;
            MsgCenter.getInstance().notifyObservers(msg);
        }
        // Dismisses the loading dialog, then drops the matcher, the result callback and the
        // activity, so the adapter no longer holds the activity.
        finishPage();
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
        resultCallback = null;
        activity = null;
    }

    @Override
    public void dispose() {
        // Setting this flag before finish keeps the onDestroy that follows from also notifying
        // MsgCenter.
        disposed = true;
        if (this.activity != null) {
            activity.finish();
        }
        // 将pageId 和bizId置-1
        ViewUtils.pageId = -1;
        ViewUtils.bizId = -1;

    }

    @Override
    public void finishPage() {
        // Setting the field to null after dismissing makes the next ShowLoadingRunnable build a
        // fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

    }

    @Override
    public void refreshPage() {

    }

}
