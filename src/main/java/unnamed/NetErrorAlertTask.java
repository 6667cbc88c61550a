/*
 * Main-thread task that shows a network error dialog. Its cancel button maps to no action, and its
 * retry button maps to Redo, which matches turns into a redo broadcast. An empty message falls
 * back to the generic network error text, and a config flag is switched on first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class NetErrorAlertTask implements Runnable {
    final MiniWindowManager owner;
    final String text;

    NetErrorAlertTask(MiniWindowManager miniWindowManager, String str) {
        this.owner = miniWindowManager;
        this.text = str;
    }

    @Override
    public void run() {
        ErrorLogger.debug(" MiniWindowManager alterNetEerror");
        ConfigHolder2.getInstance().setEnabled(true);
        Context context = AppContext.getInstance().getContext();
        String errorMsg = this.text;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(ResourceUtils.getStringId("mini_net_error"));
        }
        this.owner.container.showDialog(null, errorMsg, context.getString(ResourceUtils.getStringId("mini_cancel")), new ActionCall[]{new ActionCall(ActionCall.ActionType.None)}, context.getString(ResourceUtils.getStringId("mini_redo")), new ActionCall[]{new ActionCall(ActionCall.ActionType.Redo)});
    }
}
