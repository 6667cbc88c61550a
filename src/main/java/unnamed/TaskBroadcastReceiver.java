/*
 * Receives broadcasts and copies them into a fresh intent: any ordered-broadcast result extras,
 * the original extras, the package and the action. A BroadcastForwardTask started through
 * ThreadUtil then dispatches that copy. Errors are logged and the broadcast is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.android.agoo.message.AbsMessage;
import org.android.agoo.util.ALog;
import org.android.agoo.util.ThreadUtil;

public class TaskBroadcastReceiver extends BroadcastReceiver {
    final AbsMessage message;


    public TaskBroadcastReceiver(AbsMessage message) {
        super();
        this.message = message;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Intent forwardIntent = new Intent();
            if(this.isOrderedBroadcast()) {
                // getResultExtras(true) creates an empty Bundle when none is set. Setting the
                // result extras to null afterwards removes them from what later receivers of the
                // ordered broadcast see.
                Bundle resultExtras = this.getResultExtras(true);
                if(resultExtras != null) {
                    forwardIntent.putExtras(resultExtras);
                    this.setResultExtras((Bundle)null);
                }
            }

            // Intent extras are added after result extras, so on a duplicate key the broadcast's
            // own value replaces the result value.
            if(intent.getExtras() != null) {
                forwardIntent.putExtras(intent.getExtras());
            }

            // An empty package or action is left unset rather than copied.
            String targetPackage = intent.getPackage();
            if(!TextUtils.isEmpty(targetPackage)) {
                forwardIntent.setPackage(targetPackage);
            }

            if(!TextUtils.isEmpty(intent.getAction())) {
                forwardIntent.setAction(intent.getAction());
            }

            ThreadUtil.startRunnable(new BroadcastForwardTask(this, forwardIntent));
        } catch (Throwable e) {
            ALog.d("AbsMessage", "taskBroadcastReceiver onReceive error=" + e);
            return;
        }
    }
}
