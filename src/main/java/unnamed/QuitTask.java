/*
 * Asks the IO service in the given holder to quit a channel, running on the handler thread. Unlike
 * the other tasks it uses the holder's IO rather than the global one, and a null IO or any
 * exception is only logged.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class QuitTask implements Runnable {
    final IMChannel.IoHolder ioHolder;
    final int channelId;
    final WxServiceProxy serviceProxy;

    QuitTask(WxServiceProxy serviceProxy, IMChannel.IoHolder ioHolder, int channelId) {
        this.serviceProxy = serviceProxy;
        this.ioHolder = ioHolder;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        try {
            IInetIO io = ioHolder.getIo();
            if (io != null) {
                io.quit(channelId);
            } else {
                Logger3.w(WxServiceProxy.TAG, "io null");
            }
        } catch (Exception e) {
            Logger3.w(WxServiceProxy.TAG, e);
            e.printStackTrace();
        }
    }
}
