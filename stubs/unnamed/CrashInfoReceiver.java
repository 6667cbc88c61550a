/*
 * Stand-in for the maker's IM SDK, written for this app: hands the crash report the channel broadcasts (the stack lines in
 * the extra "crash_info") to the degrade manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CrashInfoReceiver extends BroadcastReceiver {
    private final DegradeManager2 manager;

    CrashInfoReceiver(DegradeManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.onCrash(intent.getStringArrayExtra("crash_info"));
    }
}
