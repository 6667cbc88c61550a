/*
 * Heartbeat ping check for a ChannelManager. It logs the boolean from ChannelManager.a(manager).
 * When that boolean is false, it closes what ChannelManager.b returns and then reports
 * SPDY_PING_THROWABLE through ChannelManager.a with a null last argument.
 */
package unnamed;

import org.android.agoo.net.channel.ChannelError;
import org.android.agoo.net.channel.ChannelManager;
import org.android.agoo.util.ALog;

public class HeartPingCallback implements Runnable {
    final ChannelManager channelManager;

    public HeartPingCallback(ChannelManager manager) {
        this.channelManager = manager;


    }

    @Override
    public void run() {
        ALog.d("ChannelManager", Thread.currentThread().getName() + "mHeartPingCallBack=" + ChannelManager.a(this.channelManager));
        if(!ChannelManager.a(this.channelManager)) {
            ChannelManager.b(this.channelManager).close();
            ChannelManager.a(this.channelManager, ChannelError.SPDY_PING_THROWABLE, null);
        }

    }
}
