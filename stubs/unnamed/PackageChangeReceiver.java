/*
 * Stand-in for the maker's IM SDK, written for this app: when the Wangxin app is installed, updated or removed, the degrade
 * manager reads its version again and tells its listener about a change.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    private final DegradeManager2 manager;

    PackageChangeReceiver(DegradeManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null && "com.alibaba.mobileim".equals(intent.getData().getSchemeSpecificPart())) {
            manager.apkVersionCode = -1;
            manager.notifyIfChanged();
        }
    }
}
