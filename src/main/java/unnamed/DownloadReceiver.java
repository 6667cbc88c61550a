/*
 * Broadcast receiver that reads a "downloadUrl" extra from the incoming intent and, when it is
 * non-empty, starts that download through the update manager's static entry point. Intents without
 * the extra are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.window.MiniUpdateManager;

public class DownloadReceiver extends BroadcastReceiver {
    final MiniUpdateManager manager;

    public DownloadReceiver(MiniUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadUrl = intent.getStringExtra("downloadUrl");
        if (!TextUtils.isEmpty(downloadUrl)) {
            MiniUpdateManager.startDownload(this.manager, downloadUrl);
        }
    }
}
