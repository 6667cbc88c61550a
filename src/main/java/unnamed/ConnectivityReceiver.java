/*
 * Re-runs the asynchronous network status check on every broadcast; NetworkStatusMonitor registers
 * it for connectivity changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，负责在系统网络状态变化时，对NetworkStatusMonitor进行变更
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		NetworkStatusMonitor.checkNetworkStatus(context);
	}
}
