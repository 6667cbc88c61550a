/*
 * Stand-in for the maker's mini-pay SDK, written for this app: hears that the pay app the SDK
 * asked the user to install has been added, and lets the waiting pay go on (CloseDialogRunnable).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {

    final MiniPayHelper helper;

    public PackageAddedReceiver(MiniPayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (helper.installDialog != null) {
            helper.handler.post(new CloseDialogRunnable(this));
        }
    }
}
