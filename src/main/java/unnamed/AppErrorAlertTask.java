/*
 * Runnable posted on the manager's main-thread handler that shows an application error as a dialog
 * with one OK button, whose only action exits. The throwable's own message is shown when it has
 * one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class AppErrorAlertTask implements Runnable {
    final Throwable error;
    final MiniWindowManager owner;

    AppErrorAlertTask(MiniWindowManager miniWindowManager, Throwable error) {
        this.owner = miniWindowManager;
        this.error = error;
    }

    @Override
    public void run() {
        ErrorLogger.debug(" MiniWindowManager alertAppError");
        Context context = AppContext.getInstance().getContext();
        String errorMsg = this.error.getMessage();
        // With no message, a generic localized text tagged with error code 3 is shown instead, and
        // only in that case is the error reported.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = PayErrorHandler.formatErrorCode(context.getString(ResourceUtils.getStringId("mini_app_error")), 3);
            ErrorReporter.report(this.error, false);
        }
        this.owner.container.showDialog(null, errorMsg, context.getString(ResourceUtils.getStringId("msp_btn_ok")), new ActionCall[]{new ActionCall(ActionCall.ActionType.Exit)}, null, null);
    }
}
